/*
 * Feeds activity.banners to a ViewPager, one page per WmAdItem, caching each page view and
 * watermark id by position and serving as click listener for every page's image and button. A
 * click reports which page was showing, resets that ad's count, reloads the banner list and hides
 * or refreshes the pager. Then a tap on the image opens the package URL for modes 1 and 3. For
 * mode 2 it returns the watermark when its file is local, or switches to its tab and broadcasts a
 * request for its detail dialog.
 */
package com.tencent.zebra.ui.library;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WmAdItem;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.logic.report.DataReport;
import com.tencent.zebra.logic.report.ReportInfo;
import com.tencent.zebra.watermark.WatermarkUtils;

class BannerPagerAdapter extends PagerAdapter implements View.OnClickListener {

    private final String logTag = BannerPagerAdapter.class.getSimpleName();
    /**
     * Watermark id of the item shown at each position, rewritten every time that page is built.
     */
    SparseArray<String> titleCache;
    /**
     * Page views keyed by position, so instantiateItem inflates a position once and then reuses
     * its view.
     */
    SparseArray<View> viewCache;
    final LibraryActivity activity;

    BannerPagerAdapter(LibraryActivity activity) {
        super();
        this.activity = activity;
        // activity.banners must be non-null when the adapter is built; these sizes are only
        // initial capacities and the arrays grow as pages are added.
        viewCache = new SparseArray<View>(activity.banners.size());
        titleCache = new SparseArray<String>(activity.banners.size());
    }

    /**
     * The count follows the live banners list, which onClick replaces; a null list gives zero
     * pages.
     */
    public int getCount() {
      if(activity.banners!= null){
          return activity.banners.size();
      }else{
          return 0;
      }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position){
        View v;
        if(viewCache!= null){
            v= viewCache.get(position);
        }else{
            v= null;
        }
        
        // A cached view may still sit in an earlier container, and a View can have only one
        // parent, so it is detached before being added again.
        if(v!= null){
            if(v.getParent()!= null){
                ViewGroup viewContainer= 
                        (ViewGroup) (v.getParent());
                viewContainer.removeView(v);
            }
        }else{
            v= LayoutInflater.from(activity.context).inflate(R.layout.library_banner_item, null);
            
        }
        
        // A position past the end of a shrunk list still gets a page, cached or freshly inflated,
        // but with no item bound to it.
        if(activity.banners== null || position>= activity.banners.size()){
            container.addView(v);
            return v;
        }
        
        final WmAdItem item= activity.banners.get(position);
        ImageView imageView= (ImageView) 
                v.findViewById(R.id.gallery_banner_image);
        if(imageView!= null){
             imageView.setTag(item);
             imageView.setOnClickListener(this);
        }
       
        //下载进度条
        ProgressBar progressBar= (ProgressBar) 
                v.findViewById(R.id.gallery_banner_progress);
        
        // Image and button both use this adapter as listener and carry the WmAdItem as tag; onClick
        // depends on that tag.
        View downloadBtn= v.findViewById(R.id.btn);
        if(downloadBtn!= null){
            downloadBtn.setOnClickListener(this);
            downloadBtn.setTag(item);
        }
        
        // Case 1 falls through to case 3; a mode outside 1 to 3 leaves the progress bar as
        // inflated or as last set on a reused view.
        switch(item.getMode()){
        case 2:
            WatermarkItem wm= activity.findItemDetail(item);
            boolean hasLocalFile= WatermarkUtils.hasLocalFile(wm);
            if(hasLocalFile){
                progressBar.setVisibility(View.GONE);
            }else{
                progressBar.setVisibility(View.GONE);
            }
            
            break;
        case 1:
            
        case 3:
            progressBar.setVisibility(View.GONE);
            break;
        }
        
        // With no loader set, a reused view keeps whatever cover it showed before.
        if(activity.imageLoader!= null){
            //加载图片
            activity.imageLoader.loadImage(item.getCoverUrl(),imageView);
        }
        
        if(viewCache!= null){
            viewCache.put(position, v);
        }
        if(titleCache!= null){
            titleCache.put(position, item.getWmId());
        }
        
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        final View v= (View) object;
        container.removeView(v);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        
        return arg0== arg1;
    }
    
    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so a replaced
        // banner list is rebound; instantiateItem then reuses the cached views.
        return PagerAdapter.POSITION_NONE;
    }

    @Override
    public void onClick(View v) {
        
        Object tag= v.getTag();
        // Only views tagged with a WmAdItem are handled.
        if(tag== null || !(tag instanceof WmAdItem)){
            return;
        }

        
        // Index 1 reports event 56; index 0 and every other index report 55, each delayed by 500
        // ms.
        if(activity.bannerPager!= null){
            int currentItem= activity.bannerPager.getCurrentItem();
            //第一张
            if(currentItem== 0){
                ReportInfo createRi= ReportInfo.create(5, 55);
                DataReport.getInstance().reportDelay(createRi,500);
                
                //第二张
            }else if(currentItem== 1){
                
                ReportInfo createRi= ReportInfo.create(5,56);
                DataReport.getInstance().reportDelay(createRi, 500);
            }else{
                ReportInfo createRi= ReportInfo.create(5,55);
                DataReport.getInstance().reportDelay(createRi, 500);
            }
        }
        
        final WmAdItem item= (WmAdItem) tag;
        // The count is reset with the tapped item's position id and mode before the list is
        // fetched again.
        WatermarkManager.getInstance().resetAdCount(item.getPositionId(), item.getMode());
        
        // The new list for position id 4 replaces activity.banners, which getCount and
        // instantiateItem read after notifyDataSetChanged.
        activity.banners = WatermarkManager.getInstance().getAdItems(new int[]{4});
        
        if(activity.banners == null || activity.banners.isEmpty()){
            activity.bannerPager.setVisibility(View.GONE);
        }else{
            activity.bannerPager.setVisibility(View.VISIBLE);
        	activity.bannerPager.getAdapter().notifyDataSetChanged();
        }
        
        int btnId= v.getId();
        // Only the image leads on; a tap on the button (R.id.btn) ends after the refresh above.
        if(btnId!= R.id.btn){
            switch(item.getMode()){
                case 1:
                    Intent goQpIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getPkgUrl()));
                    activity.startActivity(goQpIntent);
                    break;
                case 3:
                	Intent goQpIntent2 = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getPkgUrl()));
                    activity.startActivity(goQpIntent2);
                    break;
                case 2:
                    // An ad with no matching watermark gives null, and the click ends here.
                    final WatermarkItem wi = activity.findItemDetail(item);
                    if(wi== null){
                        return;
                    }
                    final String tid= wi.getTid();
                    final String sid= wi.getSid();

                    //判断水印图片是否下载成功
                    boolean download = WatermarkUtils.hasLocalFile(wi);
                    if(download){
                        activity.finishWithResult(tid, sid);
                    }else{
                        // Without a local file, the sid and page index go into LibraryActivity's
                        // static fields and the tab indicator moves to that page. A local
                        // broadcast then carries the index and sid to receivers of
                        // action_show_detail_dialog.
                        LibraryActivity.enabledSid= sid;
                        LibraryActivity.currentPageIndex = activity.pagerAdapter.indexOfTid(tid);
                        activity.tabIndicator.setCurrentTab(LibraryActivity.currentPageIndex);
                        LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(activity.context);
                        Intent intent = new Intent("action_show_detail_dialog");
                        intent.putExtra("index", LibraryActivity.currentPageIndex);
                        intent.putExtra("sid", sid);
                        localBroadcastManager.sendBroadcast(intent);
                    }
                    
                    break;
            }
        }
        
    }

}
