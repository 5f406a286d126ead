// Stand-in for a compiler-generated string concatenation helper.
package androidx.appcompat.widget;

public class u0_2 {
    public static String a(String text, Object value) {
        return text + value;
    }
}
