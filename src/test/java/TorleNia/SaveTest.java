package TorleNia;

import static org.junit.Assert.assertFalse;

import java.io.File;

import javax.imageio.ImageIO;

import org.junit.Test;

public class SaveTest {

 @Test
 public void saveWritesTheShownPictureAsPng() throws Exception {
  Phone.start();
  Phone.picture("save.png", 320, 240);
  Phone.pickFile("save.png");

  Phone.fire("Save");
  // 320x240 RGBA rows are 307440 bytes: five stored blocks.
  Phone.assertShows(ImageIO.read(new File(Phone.pictures.getParentFile(), "picture.png")), 1);
 }

 @Test
 public void saveWithNoPictureShowsAnError() throws Exception {
  MainMidlet main = Phone.start();
  main.image = null;
  File file = new File(Phone.pictures.getParentFile(), "picture.png");
  file.delete();

  Phone.fire("Save");
  Phone.waitForAlert("No picture to save");
  assertFalse(file.exists());
 }
}
