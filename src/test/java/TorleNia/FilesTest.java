package TorleNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class FilesTest {

 @Test
 public void browsingFoldersAndPickingAPictureShowsItScaledOnTheMainScreen() throws Exception {
  MainMidlet main = Phone.start();
  BufferedImage source = ImageIO.read(Phone.picture("wide.png", 640, 480));

  Phone.fire("Files");
  Phone.select("c/");
  Phone.select("pics/");
  Phone.fire("Back");
  assertEquals("file:///c/", ((List)Phone.current()).getTitle());
  Phone.fire("Back");
  assertEquals("file:///", ((List)Phone.current()).getTitle());
  Phone.fire("Back");
  assertSame(main, Phone.current());

  Phone.pickFile("wide.png");
  Phone.assertShows(source, 2);
 }

 @Test
 public void aFileThatIsNoPictureShowsTheErrorForm() throws Exception {
  MainMidlet main = Phone.start();
  Files.write(new File(Phone.pictures, "notes.txt").toPath(), "no picture".getBytes());
  Image before = main.image;

  Phone.fire("Files");
  Phone.select("c/");
  Phone.select("pics/");
  Phone.select("notes.txt");
  Form form = (Form)Phone.current();
  assertEquals("notes.txt", form.getTitle());
  assertTrue(((StringItem)form.get(0)).getText(), ((StringItem)form.get(0)).getText().startsWith("Image either too large"));
  Phone.fire("Back");
  Phone.fire("Back");
  Phone.fire("Back");
  assertSame(main, Phone.current());
  assertSame(before, main.image);
 }
}
