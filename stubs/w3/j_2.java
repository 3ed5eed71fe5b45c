// Stand-in for the task plumbing of Firebase Remote Config (firebase-config, not served here),
// under the obfuscated name AppApplication uses: the task executors.
package w3;

public class j_2 {
    /** The main-thread executor. */
    public static final Y0.b_2 a = new Y0.b_2();
}
