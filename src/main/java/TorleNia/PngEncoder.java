package TorleNia;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public final class PngEncoder {
 private static int[] crcTable = null;

 /**
  * Builds a PNG as signature, then IHDR, IDAT and IEND chunks. image holds width*height ARGB ints,
  * row by row.
  */
 public static byte[] encode(int width, int height, int[] image) throws IOException {
  final byte fixedPart[] = new byte[] {
   (byte)137, (byte)80, (byte)78, (byte)71, (byte)13, (byte)10, (byte)26, (byte)10
  };

 final byte IHDR[] = writeChunk("IHDR", calculateIHDR(width, height));
 final byte IDAT[] = writeChunk("IDAT", calculateIDAT(width, height, image));
 final byte IEND[] = writeChunk("IEND", new byte[0]);
 
  ByteArrayOutputStream buffer = new ByteArrayOutputStream(
   fixedPart.length + IHDR.length + IDAT.length + IEND.length);
  
  buffer.write(fixedPart);
  buffer.write(IHDR);
  buffer.write(IDAT);
  buffer.write(IEND);

  return buffer.toByteArray();
 }
 private static byte[] calculateIDAT(int width, int height, int[] image) throws IOException {
  // Each row is filter byte 0 (none) followed by 4 bytes per pixel. For example, 2x2 gives 2*2*4 +
  // 2 = 18 bytes.
  byte[] data = new byte[width * height * 4 + height];
  int idx = 0;
  int pixel = 0;
  for (int row = 0; row < height; ++row) {
   data[idx++] = (byte)0;
   for (int col = 0; col < width; ++col) {
    int rgba = image[pixel++];
    data[idx++] = (byte)((rgba >> 16) & 0xff);
    data[idx++] = (byte)((rgba >> 8) & 0xff);
    data[idx++] = (byte)(rgba & 0xff);
    // The alpha byte moves from the top of ARGB to the end, giving RGBA order.
    data[idx++] = (byte)(rgba >> 24);
   }
  }
  return ZlibDeflater.deflate(data);
 }
 private static byte[] calculateIHDR(int width, int height) throws IOException {
  ByteArrayOutputStream buffer = new ByteArrayOutputStream(13);
  DataOutputStream output = new DataOutputStream(buffer);

  output.writeInt(width);
  output.writeInt(height);
  // Bit depth 8, colour type 6 (RGBA), standard compression and filter, no interlace.
  output.writeByte(0x08);
  output.writeByte(0x06);
  output.writeByte(0x00);
  output.writeByte(0x00);
  output.writeByte(0x00);

  return buffer.toByteArray();
 }
 private static byte[] writeChunk(String name, byte[] data) throws IOException {
  ByteArrayOutputStream buffer = new ByteArrayOutputStream(data.length + 4 + 8);
  DataOutputStream output = new DataOutputStream(buffer);
  output.writeInt(data.length);
  byte[] nameBytes = new byte[4];
  for (int i = 0; i < nameBytes.length; ++i) {
   nameBytes[i] = (byte)name.charAt(i);
  }
  output.write(nameBytes);
  output.write(data);

  // The CRC covers the chunk type and data but not the length field. It starts at all ones and is
  // inverted at the end, as PNG CRC-32 requires.
  int crc = -1;
  crc = updateCrc(crc, nameBytes);
  crc = updateCrc(crc, data);
  output.writeInt(~crc);

  return buffer.toByteArray();
 }
 private static int updateCrc(int crc, final byte[] data) {
  // The table is built lazily on first use. Two threads racing here would both build the same
  // table.
  if (crcTable == null) {

   crcTable = new int[256];

   for (int n = 0; n < 256; ++n) {
    int c = n;
    for (int k = 0; k < 8; ++k) {
     if ((c & 1) > 0) {
      c = (int)0xedb88320 ^ (c >>> 1);
     } else {
      c >>>= 1;
     }
    }
    crcTable[n] = c;
   }
  }

  for (int n = 0; n < data.length; ++n) {
   crc = crcTable[(crc ^ data[n]) & 0xff] ^ (crc >>> 8);
  }

  return crc;
 }
}
