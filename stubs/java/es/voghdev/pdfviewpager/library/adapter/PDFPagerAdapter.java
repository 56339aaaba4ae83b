// Stand-in for the PDFViewPager library (es.voghdev.pdfviewpager, not served by any registry): only the members this app calls.
package es.voghdev.pdfviewpager.library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import java.io.File;
import java.io.IOException;

/**
 * Shows each page of a local PDF as an image, rendered with Android's PdfRenderer. A path that is
 * not absolute is taken relative to the cache folder, where RemotePDFViewPager saves downloads.
 */
public class PDFPagerAdapter extends PagerAdapter {

    private static final String TAG = "PDFPagerAdapter";

    private final Context context;
    private final File file;
    private final int pageCount;

    public PDFPagerAdapter(Context context, String pdfPath) {
        this.context = context;
        File f = new File(pdfPath);
        this.file = f.isAbsolute() ? f : new File(context.getCacheDir(), pdfPath);
        this.pageCount = readPageCount();
    }

    private int readPageCount() {
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                return renderer.getPageCount();
            } finally {
                renderer.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot open " + file, e);
            return 0;
        }
    }

    private Bitmap renderPage(int index, int targetWidth) {
        try {
            ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
            PdfRenderer renderer = new PdfRenderer(fd);
            try {
                PdfRenderer.Page page = renderer.openPage(index);
                try {
                    int width = targetWidth > 0 ? targetWidth : page.getWidth() * 2;
                    int height = Math.max(1, (int) ((long) width * page.getHeight() / Math.max(1, page.getWidth())));
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    return bitmap;
                } finally {
                    page.close();
                }
            } finally {
                renderer.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.e(TAG, "cannot render page " + index + " of " + file, e);
            return null;
        }
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView imageView = new ImageView(context);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int width = container.getWidth();
        if (width <= 0) {
            width = context.getResources().getDisplayMetrics().widthPixels;
        }
        Bitmap bitmap = renderPage(position, width);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ImageView imageView = (ImageView) object;
        container.removeView(imageView);
        imageView.setImageDrawable(null);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
