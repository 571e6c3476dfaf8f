/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), which is not
 * served and renders with native code: it opens the file, counts its pages and shows the file's
 * name and page count as text. Only the members the app calls.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends TextView {

    private File file;
    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public File getFile() {
        return file;
    }

    public int getPageCount() {
        return pageCount;
    }

    public final class Configurator {
        private final File source;
        private int defaultPage;
        private OnPageErrorListener onPageErrorListener;

        Configurator(File source) {
            this.source = source;
        }

        /**
         * The password is ignored, where the library uses it to open an encrypted file.
         */
        public Configurator password(String password) {
            return this;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        /**
         * Swipe, horizontal layout and double tap are ignored here: no pages are drawn to move
         * through.
         */
        public Configurator enableSwipe(boolean enable) {
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            return this;
        }

        public Configurator onPageError(OnPageErrorListener listener) {
            onPageErrorListener = listener;
            return this;
        }

        /**
         * This reads the file on the calling thread, where the library decodes in the background.
         */
        public void load() {
            try {
                String text = new String(Files.readAllBytes(source.toPath()), StandardCharsets.ISO_8859_1);
                if (!text.startsWith("%PDF")) {
                    throw new IOException("Not a PDF: " + source);
                }
                // This counts page objects in the raw text; pages kept in compressed object
                // streams are missed, unlike the library's PDF engine.
                Matcher pages = Pattern.compile("/Type\\s*/Page(?!s)").matcher(text);
                int count = 0;
                while (pages.find()) {
                    count++;
                }
                file = source;
                pageCount = count;
                setText(source.getName() + " (" + (defaultPage + 1) + "/" + count + ")");
            } catch (IOException e) {
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(defaultPage, e);
                }
            }
        }
    }
}
