/*
 * Supplies the comparison for sorting a folder listing of DocumentFile entries. Each call converts
 * both entries to java.io.File through DocumentFileUtils.toRawFile and settles the directory cases
 * first. It then passes one key of the two files, in an order set by descending, to aa.g_2.m for
 * names and extensions or to k2.p_2.i for sizes and times. The flags and context are fixed at
 * construction, so one instance always applies the same ordering.
 */
package app.home;

import android.content.Context;

import java.util.Comparator;

import androidx.documentfile.provider.DocumentFile;

import com.anggrayudi.storage.file.DocumentFileUtils;

import kotlin.io.FilesKt;

/**
 * Orders DocumentFile items by a key that mode selects: 0 compares getName(), 1 compares the value
 * FilesKt.getExtension returns for each file, 2 compares length(), and any other value compares
 * lastModified(). Each call resolves both items through DocumentFileUtils.toRawFile with the context, so the file
 * state is read at compare time rather than cached.
 */
public final class FileSortComparator<T> implements Comparator<T> {
	/**
	 * Read on every compare call; since it is final, changing the sort key means building a new
	 * comparator.
	 */
	public final int mode;
	/**
	 * In compare it is used only as the argument to k2.p_2.f; the constructor reads its view pager
	 * for the context.
	 */
	public final HomeDocumentFileFragment owner;
	/**
	 * When false, none of the directory branches can match, so directories and files are mixed and
	 * every pair goes to the last two branches of the chosen key.
	 */
	public final boolean foldersFirst;
	/**
	 * Does not reverse anything by itself: when true the two keys go to the comparing call as
	 * first, second, and when false they are swapped; the fixed -1 and 1 for a directory against a
	 * file are never flipped.
	 */
	public final boolean descending;
	// The pager's, taken when the comparator is made, so a listing sorted on after the page is
	// left does not need the fragment attached.
	public final Context context;

	// When foldersFirst is set, directories are ordered before files.
	@Override
	public final int compare(Object arg0, Object arg1) {
		// Both arguments are cast to DocumentFile, so any other element type throws
		// ClassCastException; each comparison resolves two raw files, so a sort pays for two
		// conversions per comparison.
		switch (mode) {
			case 0 -> {
				var owner = this.owner;
				var foldersFirst = this.foldersFirst;
				var descending = this.descending;
				var f1DF = (DocumentFile) arg0;
				var f2DF = (DocumentFile) arg1;

				k2.p_2.f(owner, "this$0");
				k2.p_2.d(f1DF, "f1DF");
				var f1 = DocumentFileUtils.toRawFile(f1DF, this.context);
				k2.p_2.c(f1);
				k2.p_2.d(f2DF, "f2DF");
				var f2 = DocumentFileUtils.toRawFile(f2DF, this.context);
				k2.p_2.c(f2);
				int comparisonResult;
				Integer nameComparison = null;
				// In this mode the two both-directory branches compare names in the same argument
				// order as the last two branches, so folders and files end up ordered alike.
				if (f1.isDirectory() && f2.isDirectory() && foldersFirst && descending) {
					String name = f2.getName();
					String name2 = name;
					// If either name is null, nameComparison stays null when it reaches k2.p_2.c,
					// and unboxing a null Integer into comparisonResult throws
					// NullPointerException.
					if (name != null) {
						name = f1.getName();
						String name3 = name;
						if (name != null) {
							// The first entry's name goes first: for entries "b" and "a" the call
							// is aa.g_2.m("b", "a", true).
							nameComparison = aa.g_2.m(name3, name2, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				} else if (f1.isDirectory() && f2.isDirectory() && foldersFirst && !descending) {
					String name = f1.getName();
					String name2 = name;
					if (name != null) {
						name = f2.getName();
						String name3 = name;
						if (name != null) {
							// Arguments swapped relative to the descending branch: for "b" and "a"
							// the call becomes aa.g_2.m("a", "b", true).
							nameComparison = aa.g_2.m(name3, name2, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				} else if (f1.isDirectory() && !f2.isDirectory() && foldersFirst) {
					// A directory against a file gives -1 whatever descending is, so folders stay
					// on top in both directions.
					comparisonResult = -1;
				} else if (!f1.isDirectory() && f2.isDirectory() && foldersFirst) {
					comparisonResult = 1;
				} else if (descending) {
					String name = f2.getName();
					String name4 = name;
					if (name != null) {
						name = f1.getName();
						String name5 = name;
						if (name != null) {
							nameComparison = aa.g_2.m(name5, name4, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				} else {
					String name = f1.getName();
					String name7 = name;
					if (name != null) {
						name = f2.getName();
						String name8 = name;
						if (name != null) {
							nameComparison = aa.g_2.m(name8, name7, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				}

				return comparisonResult;
			}
			case 1 -> {
				var owner = this.owner;
				var foldersFirst = this.foldersFirst;
				var descending = this.descending;
				var f1DF = (DocumentFile) arg0;
				var f2DF = (DocumentFile) arg1;

				k2.p_2.f(owner, "this$0");
				k2.p_2.d(f1DF, "f1DF");
				var f1 = DocumentFileUtils.toRawFile(f1DF, this.context);
				k2.p_2.c(f1);
				k2.p_2.d(f2DF, "f2DF");
				var f2 = DocumentFileUtils.toRawFile(f2DF, this.context);
				k2.p_2.c(f2);
				int comparisonResult;
				Integer nameComparison = null;
				// With foldersFirst set, directories are ordered among themselves by name rather
				// than by extension.
				if (f1.isDirectory() && f2.isDirectory() && foldersFirst && descending) {
					String name = f2.getName();
					String name2 = name;
					if (name != null) {
						name = f1.getName();
						String name3 = name;
						if (name != null) {
							nameComparison = aa.g_2.m(name3, name2, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				} else if (f1.isDirectory() && f2.isDirectory() && foldersFirst && !descending) {
					String name = f1.getName();
					String name2 = name;
					if (name != null) {
						name = f2.getName();
						String name3 = name;
						if (name != null) {
							nameComparison = aa.g_2.m(name3, name2, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				} else if (f1.isDirectory() && !f2.isDirectory() && foldersFirst) {
					comparisonResult = -1;
				} else if (!f1.isDirectory() && f2.isDirectory() && foldersFirst) {
					comparisonResult = 1;
				} else if (descending) {
					// No second key follows, so files sharing an extension are not ordered by name
					// here.
					String path = FilesKt.getExtension(f1);
					String path2 = FilesKt.getExtension(f2);
					comparisonResult = aa.g_2.m(path, path2, true);
				} else {
					String path3 = FilesKt.getExtension(f2);
					String path4 = FilesKt.getExtension(f1);
					comparisonResult = aa.g_2.m(path3, path4, true);
				}

				return comparisonResult;
			}
			case 2 -> {
				var owner = this.owner;
				var foldersFirst = this.foldersFirst;
				var descending = this.descending;
				var f1DF = (DocumentFile) arg0;
				var f2DF = (DocumentFile) arg1;

				k2.p_2.f(owner, "this$0");
				k2.p_2.d(f1DF, "f1DF");
				var f1 = DocumentFileUtils.toRawFile(f1DF, this.context);
				k2.p_2.c(f1);
				k2.p_2.d(f2DF, "f2DF");
				var f2 = DocumentFileUtils.toRawFile(f2DF, this.context);
				k2.p_2.c(f2);
				int comparisonResult;
				Integer nameComparison = null;
				// With foldersFirst set, directories are ordered by name, while the files after
				// them are ordered by length().
				if (f1.isDirectory() && f2.isDirectory() && foldersFirst && descending) {
					String name = f2.getName();
					String name2 = name;
					if (name != null) {
						name = f1.getName();
						String name3 = name;
						if (name != null) {
							nameComparison = aa.g_2.m(name3, name2, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				} else if (f1.isDirectory() && f2.isDirectory() && foldersFirst && !descending) {
					String name = f1.getName();
					String name2 = name;
					if (name != null) {
						name = f2.getName();
						String name3 = name;
						if (name != null) {
							nameComparison = aa.g_2.m(name3, name2, true);
						}
					}
					k2.p_2.c(nameComparison);
					comparisonResult = nameComparison;

				} else if (f1.isDirectory() && !f2.isDirectory() && foldersFirst) {
					comparisonResult = -1;
				} else if (!f1.isDirectory() && f2.isDirectory() && foldersFirst) {
					comparisonResult = 1;
				} else if (descending) {
					// Example: lengths 100 and 300 with descending true give k2.p_2.i(100, 300);
					// with descending false, k2.p_2.i(300, 100).
					comparisonResult = k2.p_2.i(f1.length(), f2.length());
				} else {
					comparisonResult = k2.p_2.i(f2.length(), f1.length());
				}

				return comparisonResult;
			}
			default -> {
				var owner = this.owner;
				var foldersFirst = this.foldersFirst;
				var descending = this.descending;
				var f1DF = (DocumentFile) arg0;
				var f2DF = (DocumentFile) arg1;

				k2.p_2.f(owner, "this$0");
				k2.p_2.d(f1DF, "f1DF");
				var f1 = DocumentFileUtils.toRawFile(f1DF, this.context);
				k2.p_2.c(f1);
				k2.p_2.d(f2DF, "f2DF");
				var f2 = DocumentFileUtils.toRawFile(f2DF, this.context);
				k2.p_2.c(f2);
				int comparisonResult;
				// Both-directory pairs use lastModified() in the same argument order as files do.
				if (f1.isDirectory() && f2.isDirectory() && foldersFirst && descending) {
					comparisonResult = k2.p_2.i(f1.lastModified(), f2.lastModified());
				} else if (f1.isDirectory() && f2.isDirectory() && foldersFirst && !descending) {
					comparisonResult = k2.p_2.i(f2.lastModified(), f1.lastModified());
				} else if (f1.isDirectory() && !f2.isDirectory() && foldersFirst) {
					comparisonResult = -1;
				} else if (!f1.isDirectory() && f2.isDirectory() && foldersFirst) {
					comparisonResult = 1;
				} else if (descending) {
					comparisonResult = k2.p_2.i(f1.lastModified(), f2.lastModified());
				} else {
					comparisonResult = k2.p_2.i(f2.lastModified(), f1.lastModified());
				}

				return comparisonResult;
			}
		}
	}

	/**
	 * owner.getViewPager() is dereferenced here, so the fragment must already have its pager when
	 * the comparator is built.
	 */
	public FileSortComparator(HomeDocumentFileFragment owner, boolean foldersFirst, boolean descending, int mode) {
		this.mode = mode;
		this.owner = owner;
		this.foldersFirst = foldersFirst;
		this.descending = descending;
		this.context = owner.getViewPager().getContext();
	}
}
