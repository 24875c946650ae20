package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in of the PDF viewer library's PDFView (the library is not served by Maven Central):
 * the members the invoice page calls. load() opens the file the Uri names with Android's
 * PdfRenderer and shows the default page, drawn to the page's size at twice its points and scaled
 * to the view. Listeners, swipe, double tap and spacing are taken and not used (the page hands in
 * none). A file that can't be read, or a PdfRenderer that can't run, shows nothing, as the library
 * does without an error listener.
 */
public class PDFView extends ImageView {
    private int pageCount;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
        setScaleType(ScaleType.FIT_CENTER);
        setAdjustViewBounds(true);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    /** The pages of the loaded document (0 before load() or when it could not be read). */
    public int getPageCount() {
        return pageCount;
    }

    public final class Configurator {
        private final Uri uri;
        private int defaultPage;

        Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator enableDoubletap(boolean enable) { return this; }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) { return this; }

        public Configurator enableSwipe(boolean enable) { return this; }

        public Configurator onPageScroll(Object listener) { return this; }

        public Configurator onPageError(Object listener) { return this; }

        public Configurator onLoad(Object listener) { return this; }

        public Configurator scrollHandle(Object handle) { return this; }

        public Configurator enableAntialiasing(boolean enable) { return this; }

        public Configurator spacing(int spacing) { return this; }

        public Configurator onRender(Object listener) { return this; }

        public Configurator onTap(Object listener) { return this; }

        public void load() {
            try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(new File(uri.getPath()), ParcelFileDescriptor.MODE_READ_ONLY);
                 PdfRenderer renderer = new PdfRenderer(fd)) {
                pageCount = renderer.getPageCount();
                try (PdfRenderer.Page page = renderer.openPage(Math.min(defaultPage, pageCount - 1))) {
                    Bitmap bitmap = Bitmap.createBitmap(page.getWidth() * 2, page.getHeight() * 2, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    setImageBitmap(bitmap);
                }
            } catch (Exception | LinkageError e) {
                // LinkageError: PdfRenderer's native part is missing (a JVM, not a device)
                pageCount = 0;
                setImageDrawable(null);
            }
        }
    }
}
