/*
 * Wraps a non-null File as a DecodedResource. get returns the file itself, the reported size is
 * always 1, and recycle does nothing.
 */
package file;

import java.io.File;
import java.util.Objects;

import resource.DecodedResource;

public class FileResource implements DecodedResource {
  public final Object file;

  public FileResource(File file) {
    this.file = Objects.requireNonNull(file, "Argument must not be null");
  }

  @Override
  public Class getResourceClass() {
    return file.getClass();
  }

  @Override
  public final Object get() {
    return file;
  }

  @Override
  public final int getSize() {
    return 1;
  }

  @Override
  public void recycle() {
  }
}
