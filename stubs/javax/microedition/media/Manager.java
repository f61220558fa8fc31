/*
 * Stand-in for the phone's camera. It replaces MicroEmulator's javax.microedition.media.Manager
 * (stubs/ comes first on the class path), whose createPlayer gives null. "capture://video" gives a
 * camera that is both the Player and its VideoControl; its snapshot is the picture file named by
 * the system property camera.picture.
 */
package javax.microedition.media;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import javax.microedition.media.control.VideoControl;

public final class Manager {

 public static Player createPlayer(String locator) throws IOException, MediaException {
  if (!"capture://video".equals(locator)) throw new MediaException("no player for " + locator);
  return new Camera();
 }

 private static final class Camera implements Player, VideoControl {
  private int state = UNREALIZED;

  public byte[] getSnapshot(String imageType) throws MediaException {
   String picture = System.getProperty("camera.picture");
   if (picture == null) throw new MediaException("camera.picture is not set");
   try {
    return Files.readAllBytes(Paths.get(picture));
   } catch (IOException e) {
    throw new MediaException(e.toString());
   }
  }
  public Object initDisplayMode(int mode, Object arg) { return null; }
  public void setVisible(boolean visible) {}

  public Control getControl(String type) { return "VideoControl".equals(type) ? this : null; }
  public Control[] getControls() { return new Control[] { this }; }
  public void realize() { state = REALIZED; }
  public void prefetch() { state = PREFETCHED; }
  public void start() { state = STARTED; }
  public void stop() { state = PREFETCHED; }
  public void deallocate() { state = REALIZED; }
  public void close() { state = CLOSED; }
  public int getState() { return state; }
  public long setMediaTime(long now) { return 0; }
  public long getMediaTime() { return TIME_UNKNOWN; }
  public long getDuration() { return TIME_UNKNOWN; }
  public String getContentType() { return "video"; }
  public void setLoopCount(int count) {}
  public void addPlayerListener(PlayerListener listener) {}
  public void removePlayerListener(PlayerListener listener) {}
 }
}
