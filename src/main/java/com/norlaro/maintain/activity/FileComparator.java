/*
 * Orders files with directories ahead of plain files and, within each group, by File.compareTo on
 * the path; a folder "b" sorts before a file "a".
 */
package com.norlaro.maintain.activity;

import java.io.File;
import java.util.Comparator;

class FileComparator implements Comparator {
	final FileManagerActivity activity;

	FileComparator(FileManagerActivity activity) {
		this.activity = activity;
	}

	public int compareFiles(File file1, File file2) {
		if (file1.isDirectory() == file2.isDirectory()) {
			return file1.compareTo(file2);
		} else {
			return file1.isDirectory() ? -1 : 1;
		}
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareFiles((File) lhs, (File) rhs);
	}
}
