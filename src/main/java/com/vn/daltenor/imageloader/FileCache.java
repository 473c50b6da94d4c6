/*
 * Disk-backed cache that keeps each entry as a file named key plus ".cache" inside a storage
 * directory, created if absent. put copies the bytes of a given source file into the entry, and
 * get returns the entry file only when it exists. createNew builds the entry path without touching
 * the disk, and put uses it so both agree on names.
 */
package com.vn.daltenor.imageloader;

import com.vn.daltenor.iinterface.ICache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

public class FileCache implements ICache<File> {

	File storage;

	public FileCache(File storage) {
		this.storage = storage;
		if (!this.storage.exists()) {
			this.storage.mkdirs();
		}
	}

	@Override
	public void put(String key, File value) {
		// A null source is ignored; an existing entry for the key is deleted and rewritten.
		if (value == null) { return; }
		File file = createNew(key);
		try {
			if (file.exists()) {
				file.delete();
			}

			file.createNewFile();

			try (OutputStream os = new FileOutputStream(file);
					FileInputStream fis = new FileInputStream(value)) {
				writeStream(fis, os);
			}
		} catch (Exception e) {
			// Any failure is printed, the incomplete entry is deleted and put returns normally.
			e.printStackTrace();
			file.delete();
		}
	}

	private static void writeStream(InputStream inputStream,
			OutputStream outputStream) throws IOException {
		byte[] buffer = new byte[4096];
		// Copies in 4096-byte chunks until read returns no more bytes; the caller closes both
		// streams.
		for (int n; (n = inputStream.read(buffer)) > 0; outputStream.write(
				buffer, 0, n));
	}

	@Override
	public File get(String key) {
		if (key == null || storage == null)
			return null;

		File file = new File(storage, createFileName(key));
		if (file.exists()) { return file; }
		return null;
	}

	@Override
	public void resetCache() {
	}

	@Override
	public void removeCache(String key) {
	}

	private String createFileName(String id) {
		return id + ".cache";
	}

	@Override
	public List<String> getKeySet() {
		// Returns the raw file names in the directory, which include the ".cache" suffix.
		return Arrays.asList(storage == null ? new String[] {} : storage
				.list());
	}

	@Override
	public File createNew(String key) {
		return new File(storage, createFileName(key));
	}

	public File getStorage() {
		return storage;
	}

}
