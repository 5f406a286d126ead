// Stand-in for the billing broadcast manager holder: the context and the purchases-updated receiver.
package androidx.appcompat.widget;

public class m_2 {
    public Object b;
    public Object c_4;
}
