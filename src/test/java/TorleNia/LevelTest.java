package TorleNia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class LevelTest {

 @Test
 public void eachPictureSetsUpItsLevelAndKeepsItInTheRecordStore() throws Exception {
  MainMidlet main = Phone.start();
  Phone.picture("level.png", 100, 100);
  Phone.pickFile("level.png");
  Phone.waitFor(() -> AppConfig.ready);
  // From TorleNia.jad: the stage of Level-Name has no field Level-Key, so Level-Secret is the level.
  assertEquals("stage=1;entry=Level 1: Torle finds the picture", stored(0));
  assertEquals("Level 1: Torle finds the picture", stored(1));
  assertEquals(stored(1), main.levelBlob);
  LevelInfo first = main.levelInfo;

  Phone.pickFile("level.png");
  Phone.waitFor(() -> main.levelInfo != first && AppConfig.ready);
  assertNull(first.entry);
  assertFalse(AppConfig.failed);
  assertEquals("Level 1: Torle finds the picture", main.levelBlob);
 }

 @Test
 public void codecReadsFieldsOfLevelText() {
  LevelCodec codec = MainMidlet.codec.current();
  assertEquals("1", codec.parse("xstage=2;stage=1", "stage", "none"));
  assertEquals("a=b", codec.parse("x=a=b;y=c", "x", "none"));
  assertEquals("none", codec.parse("name=Torle;stage", "stage", "none"));
  assertEquals("none", codec.parse(null, "stage", "none"));
  assertEquals("Level 1", codec.parse("stage=1;entry=Level 1").entry.text);
  assertTrue(codec.parse("entry=Level 1").isValid());
  assertFalse(codec.parse("stage=1").isValid());
  assertFalse(codec.parse("entry=").isValid());
 }

 @Test
 public void releasedStoreOpensAgain() throws Exception {
  Phone.start();
  new LevelLockStore().release();
  try {
   LevelLockStore.saveLevel(3, "closed");
   fail("saved through a released store");
  } catch (NullPointerException closed) {
  }
  new LevelLockStore();
  LevelLockStore.saveLevel(3, "open again");
  assertEquals("open again", stored(3));
 }

 private static String stored(int level) throws Exception {
  RecordStore store = RecordStore.openRecordStore("Levellock", false);
  try {
   return new DataInputStream(new ByteArrayInputStream(store.getRecord(level + 1))).readUTF();
  } finally {
   store.closeRecordStore();
  }
 }
}
