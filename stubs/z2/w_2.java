// Stand-in for the Google Mobile Ads SDK internal class z2.w_2 (flag reader, named as the
// callers name it), which is not served from any registry here.
package z2;

/** Reads flag values; every flag is off. */
public final class w_2 {

    private static final w_2 INSTANCE = new w_2();

    private w_2() {
    }

    /** @return the flag reader */
    public static w_2 c() {
        return INSTANCE;
    }

    /**
     * Reads a flag.
     *
     * @param flag the flag key
     * @return {@link Boolean#FALSE}
     */
    public Object b(Object flag) {
        return Boolean.FALSE;
    }
}
