/*
 * Renders a 600 by 400 share card for a garbage item, with its type's colour as background and its
 * name and type name centred in white. It then writes the card as a PNG to the internal cache and
 * returns that path.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.PathUtils;
import com.briroria.garbageplus.entity.GarbageItem;
import com.briroria.garbageplus.entity.GarbageTypeResource;

import app.garbage.GarbageTypeResources;

import java.io.File;

/** Draws the share card of an item (its name and garbage type) and saves it as a PNG. */
public final class ShareImageCreator {
    public static final ShareImageCreator INSTANCE = new ShareImageCreator();

    /** The path of the saved card. */
    public String createImage(GarbageItem item) {
        GarbageTypeResource resource = GarbageTypeResources.findById(item.getTypeId());
        int color = resource != null ? resource.getColor() : Color.parseColor("#2E7D32");
        // The item's own type name comes first, then the resource's. With neither, the second line
        // shows only its prefix.
        String typeName = item.getGarbageType() != null ? item.getGarbageType().getName()
                : resource != null ? resource.getTypeName() : "";
        Bitmap card = Bitmap.createBitmap(600, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(card);
        canvas.drawColor(color);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(56);
        // x = 300 is half the card width, which centres the text under CENTER alignment.
        // String.valueOf prints "null" for a missing name.
        canvas.drawText(String.valueOf(item.getName()), 300, 170, paint);
        paint.setTextSize(40);
        canvas.drawText("属于 " + typeName, 300, 260, paint);
        // The file name comes from the item name, so sharing the same item again overwrites its
        // earlier card.
        File file = new File(PathUtils.getInternalAppCachePath(), "share_" + item.getName() + ".png");
        ImageUtils.save(card, file, Bitmap.CompressFormat.PNG, true);
        return file.getAbsolutePath();
    }
}
