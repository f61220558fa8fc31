package TorleNia;

import static org.junit.Assert.assertEquals;

import java.util.TreeSet;
import java.util.Vector;

import javax.microedition.lcdui.Command;

import org.junit.Test;

public class StartTest {

 @Test
 public void startShowsTheMainScreenWithItsCommands() throws Exception {
  MainMidlet main = Phone.start();
  assertEquals(main, Phone.current());
  TreeSet<String> labels = new TreeSet<>();
  for (Object command : (Vector<?>)Phone.call(main, "getCommands")) labels.add(((Command)command).getLabel());
  assertEquals("[Camera, Exit, Files, Save]", labels.toString());
 }
}
