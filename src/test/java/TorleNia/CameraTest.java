package TorleNia;

import static org.junit.Assert.assertNull;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;

public class CameraTest {

 @After
 public void noCamera() {
  System.clearProperty("camera.picture");
 }

 @Test
 public void cameraSnapshotShowsOnTheMainScreenAndTheCameraIsClosed() throws Exception {
  MainMidlet main = Phone.start();
  File picture = Phone.picture("snapshot.png", 200, 150);
  System.setProperty("camera.picture", picture.getPath());

  Phone.fire("Camera");
  Phone.waitForAlert("picture ready");
  Phone.assertShows(ImageIO.read(picture), 1);
  assertNull(main.camera);
  assertNull(main.videoControl);
 }

 @Test
 public void cameraThatCannotBeHadAsksForIt() throws Exception {
  MainMidlet main = Phone.start();
  Phone.fire("Camera");
  Phone.waitForAlert("Please Allow Camera to  take Picture");
  assertNull(main.image);
  assertNull(main.camera);
 }
}
