/*
 * Stand-in for JSR-135's javax.microedition.media.control.VideoControl, which MicroEmulator does
 * not have. Only the members TorleNia calls.
 */
package javax.microedition.media.control;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;

public interface VideoControl extends Control {
 int USE_DIRECT_VIDEO = 1;

 Object initDisplayMode(int mode, Object arg);

 void setVisible(boolean visible);

 byte[] getSnapshot(String imageType) throws MediaException;
}
