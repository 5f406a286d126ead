/*
 * A decoded value with its class and size, released by calling recycle.
 */
package resource;

public interface DecodedResource {
    Class getResourceClass();

    Object get();

    int getSize();

    void recycle();
}
