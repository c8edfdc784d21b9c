/*
 * Builds and launches one Umeng ShareAction for the given platform. It picks a thumbnail image (a
 * remote URL, a decoded local file or the default image) and wraps it in a UMWeb link card when a
 * URL exists; otherwise it shares the image alone. Umeng results reach the ShareCallback as code 0
 * for success, 1 for error and 2 for cancel, with the platform mapped back to the app's Platform
 * enum.
 */
package welrevio.umengcenter.share.engine;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.File;

import com.sylarix.androidframe.common.bitmap.util.BitmapFileUtils;
import com.sylarix.androidframe.common.text.StringUtils2;
import com.sylarix.module.request.LogUtil;

import welrevio.umengcenter.share.Platform;
import welrevio.umengcenter.share.ShareCallback;
import welrevio.umengcenter.share.ShareContent;

public class UmShareAction {
    private static final String TAG="UMShareAction";

    public static void share(Activity activity, ShareContent data, final SHARE_MEDIA platform,final ShareCallback callback){
        ShareAction shareAction=new ShareAction(activity);
        UMImage umImage = null;
        UMWeb umWeb = null;
        String imagePath = data.getImageUrl();

        if(!StringUtils2.isEmpty(imagePath)){
            if(imagePath.startsWith("http://")||imagePath.startsWith("https://")){
                umImage = new UMImage(activity,imagePath);
            }else{
                //本地图片路径
                File imageFile=new File(imagePath);

                if(!imageFile.exists()){
                    LogUtil.error(TAG, "### 要分享的本地图片不存在");
                }else{
                    LogUtil.debug(TAG, "### 要分享的本地图片" + imageFile.getAbsolutePath());
                    Bitmap bitamp = BitmapFileUtils.decodeFile(imageFile, null, 600, 600);

                    if (bitamp == null) {
                        LogUtil.error(TAG, "");
                    }else{
                        umImage = new UMImage(activity,bitamp);
                    }
                }
            }
        }
        else{
            // Only an empty image path falls back to the default image; a local path that fails to
            // load does not.
            umImage = new UMImage(activity,data.getDefaultImage());
        }

        shareAction.setPlatform(platform);
        // With a URL the share becomes a link card; its title is set only when non-empty, and its
        // description is the content or an empty string.
        if(!StringUtils2.isEmpty(data.getUrl())){
            umWeb = new UMWeb(data.getUrl());

            if(!StringUtils2.isEmpty(data.getTitle())){
                umWeb.setTitle(data.getTitle());
            }
            umWeb.setThumb(umImage);
            if(!StringUtils2.isEmpty(data.getContent())){
                umWeb.setDescription(data.getContent());
            }else{
                umWeb.setDescription("");
            }
            //新浪微博的描述为空时，用标题作为描述
            if (platform.equals(SHARE_MEDIA.SINA)&&StringUtils2.isEmpty(umWeb.getDescription())) {
                umWeb.setDescription(data.getTitle());
            }
        }

        // Without a URL the image is shared on its own, and umImage may be null at this point.
        if(umWeb!=null){
            shareAction.withMedia(umWeb);
        }else{
            shareAction.withMedia(umImage);
        }
        shareAction.setCallback(new UMShareListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onResult(SHARE_MEDIA share_media) {
                if(callback!=null){
                    callback.onShareComplete(0,toPlatform(share_media));
                }
            }

            @Override
            public void onError(SHARE_MEDIA share_media, Throwable throwable) {
                LogUtil.error(UmShareAction.class.getSimpleName(), throwable);
                if(callback!=null){
                    callback.onShareComplete(1,toPlatform(share_media));
                }
            }
            @Override
            public void onCancel(SHARE_MEDIA share_media) {
                if(callback!=null){
                    callback.onShareComplete(2,toPlatform(share_media));
                }
            }
        });
        // share() runs last so the platform, media and callback are all set before Umeng starts.
        shareAction.share();
    }

    /**
     * Maps the five handled Umeng targets back to Platform; any other target yields null, which
     * the callback then receives as its platform.
     */
    private static Platform toPlatform(SHARE_MEDIA sharePlatform){
        if(SHARE_MEDIA.QQ.equals(sharePlatform)){
            return Platform.QQ;
        }else if(SHARE_MEDIA.QZONE.equals(sharePlatform)){
            return Platform.QZONE;
        }else if(SHARE_MEDIA.WEIXIN.equals(sharePlatform)){
            return Platform.WEIXIN;
        }else if(SHARE_MEDIA.WEIXIN_CIRCLE.equals(sharePlatform)){
            return Platform.WEIXIN_CIRCLE;
        }else if(SHARE_MEDIA.SINA.equals(sharePlatform)){
            return Platform.SINA;
        }
        return null;
    }

}
