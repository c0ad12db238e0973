package notice;

/** Left from the notice queue that HomeEventHandler kept by hand; BarNotice.show() now queues through the library. */
public final class NoticeRecord {
    private NoticeRecord() {
    }
}
