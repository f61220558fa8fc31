package TorleNia;

import java.io.ByteArrayOutputStream;

/**
 * CLDC has no java.util.zip. This writes a zlib stream (RFC 1950) of deflate stored blocks, so the
 * data is not compressed.
 */
final class ZlibDeflater {
 private static final int MAX_BLOCK = 65535;

 static byte[] deflate(byte[] data) {
  ByteArrayOutputStream out = new ByteArrayOutputStream(data.length + (data.length / MAX_BLOCK + 1) * 5 + 6);
  // CMF 0x78 (deflate, 32K window) and FLG 0x01, so that CMF*256 + FLG is a multiple of 31.
  out.write(0x78);
  out.write(0x01);
  int pos = 0;
  do {
   int length = Math.min(MAX_BLOCK, data.length - pos);
   // Stored block header: BFINAL on the last block, BTYPE 00, then LEN and its complement NLEN,
   // low byte first.
   out.write(pos + length == data.length ? 1 : 0);
   out.write(length & 0xff);
   out.write(length >> 8);
   out.write(~length & 0xff);
   out.write((~length >> 8) & 0xff);
   out.write(data, pos, length);
   pos += length;
  } while (pos < data.length);

  // Adler-32 of the uncompressed data, most significant byte first.
  int a = 1, b = 0;
  for (int i = 0; i < data.length; ++i) {
   a = (a + (data[i] & 0xff)) % 65521;
   b = (b + a) % 65521;
  }
  out.write(b >> 8);
  out.write(b & 0xff);
  out.write(a >> 8);
  out.write(a & 0xff);
  return out.toByteArray();
 }
}
