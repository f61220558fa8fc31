package TorleNia;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

/**
 * Keeps one string per level in the record store "Levellock". Record ids start at 1, so level n
 * lives in record n + 1.
 */
public final class LevelLockStore {
 
 private static RecordStore store = null;

 private static boolean loaded = false;
 private static int levelCount = 5;
 private static String[] levels;
 
 static {
	    new String();
	    levels = new String[levelCount];
	}

public LevelLockStore() {
  openStore();
 }
 private static void openStore() {
  int rec;
  try {
   store = RecordStore.openRecordStore("Levellock", true);

   // The store is still opened when the levels are already loaded, so saveLevel has a handle to
   // write through.
   if (loaded) return;
   
   // A new store gets one record per level, each holding an encoded empty string. That way
   // getRecord and setRecord on ids 1..levelCount find a record on a later run.
   if (store.getNumRecords() == 0) {
    // need to make empty records for levels
    ByteArrayOutputStream bas = new ByteArrayOutputStream();
    DataOutputStream output = new DataOutputStream(bas);
    byte[] data;
    
    try {
     try {
		output.writeUTF(""); // otherwise level data will be undefined
		data = bas.toByteArray();
		output.close();
	} catch (IOException e) {
		throw new RecordStoreException();
	}

    for (rec = 0; rec < levelCount; rec++) {
				store.addRecord(data, 0, data.length-0);
			}
    } catch (RecordStoreException e) {
     // If creating the records fails, the store is closed and store is null. Saves made after that
     // throw NullPointerException instead of RecordStoreException.
     closeStore();
    }
   } 
   else {
    // read the stored level records
    for (rec = 0; rec < levelCount; rec++) {
     byte[] data = store.getRecord(rec + 1);
     
     if (data != null) {
      try {
       ByteArrayInputStream bai = new ByteArrayInputStream(data);
       DataInputStream input = new DataInputStream(bai);
       
        // If a record cannot be decoded, levels[rec] keeps its old value, which starts as null.
        levels[rec] = input.readUTF();
       
       input.close();
      } catch (IOException e) {
      }
     }
    }
   }

   loaded = true;
  } catch (RecordStoreException e) {
  }
 }
 /**
  * Closes the store. The next new LevelLockStore() opens it again.
  */
 public void release() {
  closeStore();
 }
 private static void closeStore() {
  if (store != null) {
   try {
    store.closeRecordStore();
   } catch (RecordStoreException e) {
   }
   store = null;
  }
 }
 /**
  * level must lie in 0..levelCount-1. The in-memory copy is updated even when writing the record
  * fails, so loadLevel can return a value that was never persisted.
  */
 public static void saveLevel(int level, String data) {
  byte[] buffer;
  try {
      ByteArrayOutputStream	bas = new ByteArrayOutputStream();
      DataOutputStream	output = new DataOutputStream(bas);
     try {
		output.writeUTF(data);
		buffer = bas.toByteArray();
		output.close();
	} catch (IOException e) {
		throw new RecordStoreException();
	}
    store.setRecord(level + 1, buffer, 0, buffer.length);
  } catch (RecordStoreException e) {
  }
  
  levels[level] = data;
 }

 static String loadLevel(int level) {
  // When the store is opened from here it is closed straight away. Later saves then need another
  // open, or store is null.
  if (!loaded) {
   openStore();
   closeStore();
  }

  return levels[level];
 }
}
