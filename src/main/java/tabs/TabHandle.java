package tabs;

/** Left from the tab handle that HomeEventHandler selected; it now selects TabLayout.Tab itself. */
public final class TabHandle {
    private TabHandle() {
    }
}
