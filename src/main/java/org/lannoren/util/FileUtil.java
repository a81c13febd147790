/*
 * Reads or writes a whole stream in one call, and always closes the stream, even when the read or
 * write throws.
 */
package org.lannoren.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtil {
	
	public static void guardarContenido(OutputStream stream, byte[] contenido) throws IOException {
		try {
			stream.write(contenido);
		} finally {
			stream.close();
		}
	}
	
	public static byte[] obtenerContenidoStream(InputStream stream) throws IOException {
		ByteArrayOutputStream contenido = new ByteArrayOutputStream();
		try {
			byte[] buffer = new byte[1024];
			int leidos;
			// read may return fewer than 1024 bytes, so only leidos bytes are copied; an empty
			// stream gives an empty array.
			while((leidos = stream.read(buffer)) != -1){
				contenido.write(buffer, 0, leidos);
			}
		} finally {
			stream.close();
		}
		return contenido.toByteArray();
	}
}
