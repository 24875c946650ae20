/*
 * Album cell that opens the camera. A click first checks the selection limit, then lets the
 * category's camera callback take the click. Otherwise the capture runs through an aspect, and the
 * capture method's ClickGuard annotation lists the camera and storage-read permissions. The photo
 * is written to a new temp PNG that is exposed through a FileProvider URI; if the file exists when
 * the camera returns, it becomes an album item selected on the view model. Every return path of
 * the click hook removes its join point entry first.
 */
package album.holder;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.prilanor.android.app.core.AppNavigator;
import com.prilanor.android.common.module.file.AppFileProvider;
import com.prilanor.android.module.album.R;
import com.prilanor.android.module.album.adapter.AlbumAdapter;
import com.prilanor.android.module.album.adapter.AlbumAdapterManager;
import com.prilanor.android.module.api.album.AlbumViewModelKt;
import com.prilanor.android.media.content.MediaFile;
import com.prilanor.android.module.api.album.entity.AlbumItem;
import com.prilanor.android.module.api.album.entity.OpenCameraItem;
import com.ysj.lib.bytecodeutil.api.aspect.CallingPoint;
import com.ysj.lib.bytecodeutil.api.aspect.JoinPoint;

import java.io.File;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

import app.aspect.CheckAspect;
import annotation.ClickGuard;

/**
 * 拍照
 */
public final class OpenCameraItemViewHolder extends AlbumItemHolder {

    /**
     * The field is final and initialised to null, so reading it always yields null.
     */
    @NotNull
    public static final OpenCameraItemViewHolder instance = null;

    public static final int layoutRes = R.layout.module_album_item_open_camera;

    public OpenCameraItemViewHolder(
            @NotNull AlbumAdapter adapter,
            @NotNull AlbumAdapterManager manager,
            @NotNull View itemView) {
        super(adapter, manager, itemView);
    }

    @Override
    public boolean onItemClickIntercept() {
        // Stores this call's receiver and empty argument array under a key naming this method, so
        // JoinPoint.get can read them back below; the same key is removed before each of the three
        // returns.
        JoinPoint.put("com/prilanor/android/module/album/adapter/holder/OpenCameraItemViewHolder-onItemClickIntercept()Z",
                this, new Object[0]);
        // A negative maximum skips the limit check. Example: with a maximum of 9 and 9 items
        // already selected, the toast is shown and false is returned, so the camera is not opened;
        // with a maximum of 0, every click stops here.
        if (AlbumViewModelKt.getSelector(manager.viewModel).getMaxMultiSelectNum() >= 0
                && AlbumViewModelKt.getItems(manager.viewModel).size() >=
                AlbumViewModelKt.getSelector(manager.viewModel).getMaxMultiSelectNum()) {
            component.showToast("选择已达上限");
            JoinPoint.remove("com/prilanor/android/module/album/adapter/holder/OpenCameraItemViewHolder-onItemClickIntercept()Z");
            return false;
        }
        // getItem() must be an OpenCameraItem here, or the cast throws ClassCastException.
        Function0 onCameraClickCallback = ((OpenCameraItem) getItem()).getCategory().getOnCameraClickCallback();
        // A handler that returns true has taken the click itself, and the built-in capture is
        // skipped; no handler, or a false result, falls through to the capture.
        if (onCameraClickCallback != null && (Boolean) onCameraClickCallback.invoke()) {
            JoinPoint.remove("com/prilanor/android/module/album/adapter/holder/OpenCameraItemViewHolder-onItemClickIntercept()Z");
            return true;
        }
        AlbumViewModelKt.getSelector(manager.viewModel).showCantSelectHint(getItem(), AlbumViewModelKt.getItems(manager.viewModel));
        // Hands the stored join point and this holder to the aspect, which decides whether the
        // private capture method runs; true is returned whatever that outcome is.
        proxyOnItemClickIntercept(this,
                JoinPoint.get("com/prilanor/android/module/album/adapter/holder/OpenCameraItemViewHolder-onItemClickIntercept()Z"));
        JoinPoint.remove("com/prilanor/android/module/album/adapter/holder/OpenCameraItemViewHolder-onItemClickIntercept()Z");
        return true;
    }

    /**
     * Static, with the holder passed in as $this, because proxyOnItemClickIntercept finds it by
     * this exact name and parameter list; renaming it or changing its parameters breaks that
     * lookup.
     */
    @ClickGuard(permissions = {Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE})
    private static final void onItemClickIntercept$call(OpenCameraItemViewHolder $this) {
        File file = new File(AppFileProvider.generate("temp", "png"));
        // The authority is the package name plus ".provider"; it must match a declared
        // FileProvider, or getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile($this.appContext, $this.appContext.getPackageName() + ".provider", file);
        // EXTRA_OUTPUT asks the capture activity to save the full image at that URI rather than
        // return a thumbnail in the result.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)// 设置Uri读取权限
                .putExtra(MediaStore.EXTRA_OUTPUT, uri);

        // Launched from the current top activity with request code 100; the result value itself is
        // never read.
        AppNavigator.startActivityForResult(AppNavigator.getTopActivity(), intent, 100, null)
                .then(result -> {
                    // Only a photo the camera really wrote is taken, as a picked item.
                    if (file.exists()) {
                        // The item is built from the file's absolute path and its URI, then handed
                        // to the view model's selectItems.
                        MediaFile mediaFile = new MediaFile(file.getAbsolutePath());
                        $this.manager.viewModel.selectItems(new AlbumItem(mediaFile, mediaFile.getUri()));
                    }
                });
    }

    // 通过切面调用 onItemClickIntercept$call（由切面处理权限检查）
    public static void proxyOnItemClickIntercept(OpenCameraItemViewHolder holder, JoinPoint point) {
        // The method name and parameter types here must stay in step with
        // onItemClickIntercept$call, with this holder as the only argument.
        CallingPoint callingPoint = CallingPoint.newInstance(OpenCameraItemViewHolder.class, true, "onItemClickIntercept$call",
                new Class[]{OpenCameraItemViewHolder.class}, new Object[]{holder});
        CheckAspect.INSTANCE.intercept(point, callingPoint);
        // Released right after intercept returns, so the calling point is only valid while
        // intercept runs.
        callingPoint.release();
    }

}
