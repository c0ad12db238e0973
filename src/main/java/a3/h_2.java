package a3;

/** String building shared by the app's messages. */
public final class h_2 {

    private h_2() {
    }

    /** Joins the four parts, e.g. "index: " 5 ", size: " 3 into "index: 5, size: 3". */
    public static String l(String first, int second, String third, int fourth) {
        return first + second + third + fourth;
    }
}
