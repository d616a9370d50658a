/*
 * Shows one pager page listing the watermarks of a single type, with a zoomed detail panel and
 * live download progress. LibraryListAdapter pairs the page's items into rows that this fragment
 * owns. Each cell's view holder is kept in holders by sid. Download broadcasts, received between
 * onViewCreated and onDestroyView, update those holders through onDownloadStateChanged. bindDetail
 * fills the activity's shared detail layout, and animateDetailIn zooms it out of the tapped cell.
 * scrollToPendingItem moves to a watermark requested through LibraryActivity's static fields.
 */
package com.tencent.zebra.ui.library;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.tencent.gezebra.R;
import com.tencent.zebra.data.database.WatermarkItem;
import com.tencent.zebra.foundation.ViewPool;
import com.tencent.zebra.foundation.widget.CustomGridLayout;
import com.tencent.zebra.logic.mgr.DownloadManager;
import com.tencent.zebra.logic.mgr.WatermarkManager;
import com.tencent.zebra.opensource.loadimage.ImageLoader;
import com.tencent.zebra.opensource.pullrefresh.PullToRefreshListView;
import com.tencent.zebra.util.NetworkUtils;
import com.tencent.zebra.watermark.WatermarkUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class LibraryPagerFragment extends Fragment
{

    public LibraryPagerFragment()
    {
        // Grid cell views are pooled here; addGridItems takes from the pool and recycleViews
        // returns to it.
        viewRecycler = new ViewPool(20);
        recycleListener = new ScrapRecyclerListener(this);
        rows = new ArrayList<GridListItem>();
        shownToastIds = new ArrayList<String>();
        // Keyed by watermark sid. Soft references let holders be reclaimed, so every reader must
        // handle a cleared reference.
        holders = new ConcurrentHashMap<String, SoftReference<ItemViewHolder>>();
        pendingItem = null;
        clickListener = new GridItemClickListener(this);
        longClickListener = new GridItemLongClickListener(this);
        downloadReceiver = new DownloadReceiver(this);
    }

    public static LibraryPagerFragment newInstance(String s, int index, ArrayList<WatermarkItem> arraylist, ImageLoader imageloader)
    {
        LibraryPagerFragment librarypagerfragment = new LibraryPagerFragment();
        librarypagerfragment.tid = s;
        // A null list leaves items null, so setItems builds no rows and the page shows neither
        // cells nor the empty layout.
        if(arraylist != null)
            librarypagerfragment.items = arraylist;
        librarypagerfragment.pageIndex = index;
        librarypagerfragment.imageLoader = imageloader;
        return librarypagerfragment;
    }

    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
    }

    public void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        // Only tid is restored from saved state; items, pageIndex and imageLoader are set only by
        // newInstance.
        if(bundle != null && bundle.containsKey("LibraryPagerFragment:TID"))
            tid = bundle.getString("LibraryPagerFragment:TID");
        context = getActivity();
        resources = getResources();
        // activity must be set here, because onCreateView asks it for the detail container and the
        // item size.
        activity = (LibraryActivity)getActivity();
    }

    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle)
    {
        inflater = layoutinflater;
        contentView = (FrameLayout)layoutinflater.inflate(R.layout.library_item, viewgroup, false);
        listView = (PullToRefreshListView)contentView.findViewById(R.id.gallery_pull_view);
        detailLayout = activity.getDetailContainer();
        detailWidth = activity.getItemWidth();
        detailHeight = activity.getItemHeight();
        return contentView;
    }

    public void onViewCreated(View view, Bundle bundle)
    {
        super.onViewCreated(view, bundle);
        if(detailLayout != null)
        {
            RelativeLayout imageFrame = (RelativeLayout)detailLayout.findViewById(R.id.dialog_wm_detail_img_frame);
            if(imageFrame != null)
            {
                ViewGroup.LayoutParams layoutparams = imageFrame.getLayoutParams();
                if(layoutparams != null)
                {
                    // The detail image frame is one and a half times the grid item, so 200×300
                    // becomes 300×450.
                    layoutparams.height = (int)((float)detailHeight * 1.5F);
                    layoutparams.width = (int)((float)detailWidth * 1.5F);
                    imageFrame.setLayoutParams(layoutparams);
                }
            }
        }
        createUiHandler();
        IntentFilter intentfilter = new IntentFilter();
        intentfilter.addAction("ACTION_DOWNLOAD_ING");
        intentfilter.addAction("ACTION_DOWNLOAD_SUCCUSS");
        intentfilter.addAction("ACTION_DOWNLOAD_FAILED");
        intentfilter.addAction("ACTION_DOWNLOAD_FINISHED");
        intentfilter.addAction("action_show_detail_dialog");
        // Registered here and unregistered in onDestroyView, so download updates arrive only while
        // the view exists.
        LocalBroadcastManager.getInstance(context).registerReceiver(downloadReceiver, intentfilter);
        listAdapter = new LibraryListAdapter(this);
        listAdapter.setItems(items);
        // gridAdapter must exist before any row is bound in LibraryListAdapter.getView.
        gridAdapter = new GridAdapter(this);
        listView.setAdapter(listAdapter);
        listView.getListView().setRecyclerListener(recycleListener);
        listView.setOnRefreshListener(new PullRefreshListener(this));
        listView.setOnPullEventListener(new RefreshStateListener(this));
        // Jump to the requested watermark when this is the page the activity asked for
        if(!TextUtils.isEmpty(LibraryActivity.enabledSid) && pageIndex == LibraryActivity.currentPageIndex)
            scrollToPendingItem();
    }

    public void onDestroyView()
    {
        super.onDestroyView();
        LocalBroadcastManager.getInstance(context).unregisterReceiver(downloadReceiver);
        // Clearing the pool and holders drops references to views of the destroyed hierarchy.
        if(rows != null)
            rows.clear();
        if(shownToastIds != null)
            shownToastIds.clear();
        if(viewRecycler != null)
            viewRecycler.clear();
        if(holders != null)
            holders.clear();
    }

    public void onDetach()
    {
        super.onDetach();
    }

    public void onSaveInstanceState(Bundle bundle)
    {
        super.onSaveInstanceState(bundle);
        bundle.putString("LibraryPagerFragment:TID", tid);
    }

    final void scrollToPendingItem()
    {
        // indexOfTid also sets pendingItem to the matching watermark.
        int index = indexOfTid(LibraryActivity.enabledSid);
        // refreshRequested marks the second attempt, made after a refresh. Found or not, both
        // static fields are cleared, so no further refresh is started.
        if(LibraryActivity.refreshRequested)
        {
            if(index >= 0)
            {
                listView.getListView().setSelection(index + 1);
                if(LibraryActivity.directDownloadItem)
                    uiHandler.sendEmptyMessageDelayed(19, 500L);
                else
                if(pendingItem != null)
                {
                    // Message 20 carries pendingItem as its obj.
                    Message message = uiHandler.obtainMessage(20, pendingItem);
                    uiHandler.sendMessageDelayed(message, 500L);
                }
            } else
            {
                Toast.makeText(context, resources.getString(R.string.gallery_wm_not_exist), Toast.LENGTH_LONG).show();
            }
            LibraryActivity.enabledSid = null;
            LibraryActivity.refreshRequested = false;
        } else
        if(index >= 0)
        {
            listView.getListView().setSelection(index + 1);
            // directDownloadItem chooses between downloading it with message 19 and handing the
            // found item on to the detail view with message 20, both after 500 ms.
            if(LibraryActivity.directDownloadItem)
                uiHandler.sendEmptyMessageDelayed(19, 500L);
            else
            if(pendingItem != null)
            {
                Message message = uiHandler.obtainMessage(20, pendingItem);
                uiHandler.sendMessageDelayed(message, 500L);
            }
            // enabledSid is cleared once handled, so onViewCreated on a later page does not scroll
            // again.
            LibraryActivity.enabledSid = null;
        } else
        {
            // Not found yet: refresh the list once and try again afterwards
            LibraryActivity.refreshRequested = true;
            // enabledSid is kept, so the next attempt looks for the same sid.
            WatermarkManager.getInstance().refresh(false);
        }
    }

    final void showUpdateDialog()
    {
        AlertDialog alertdialog = (new AlertDialog.Builder(context)).setMessage(R.string.ab_should_update).setPositiveButton(R.string.ab_update_now, new DialogCancelListener(this)).setNegativeButton(R.string.ab_cancel, new DismissDialogListener(this)).create();
        alertdialog.show();
    }

    private void createUiHandler()
    {
        uiHandler = new LibraryHandler(this);
    }

    void downloadItem(WatermarkItem watermarkitem)
    {
        // Without a network only a toast is shown, and the download never starts.
        if(!NetworkUtils.isNetworkAvailable(context))
        {
            Toast.makeText(context, resources.getString(R.string.network_error), Toast.LENGTH_LONG).show();
        } else
        {
            // Fires the detail layout's click listener, the ZoomClickListener set by
            // animateDetailIn, before the download starts.
            detailLayout.performClick();
            DownloadManager.getInstance().startDownload(watermarkitem);
        }
    }

    private void animateDetailIn(View view)
    {
        // A zoom that is still running is cancelled first, so its listeners run before the new
        // animation starts.
        if(runningAnimator != null)
            runningAnimator.cancel();
        Rect rect = new Rect();
        Rect rect1 = new Rect();
        Point point = new Point();
        if(view != null)
            view.getGlobalVisibleRect(rect);
        if(activity != null)
        {
            RelativeLayout relativelayout = activity.getLibraryLayout();
            if(relativelayout != null)
                relativelayout.getGlobalVisibleRect(rect1, point);
        }
        // Both rects are moved into the library layout's coordinates by subtracting that layout's
        // global offset.
        rect.offset(-point.x, -point.y);
        rect1.offset(-point.x, -point.y);
        // Widen the start rect to the target's aspect ratio so the zoom does not distort
        float scale;
        if((float)rect1.width() / (float)rect1.height() > (float)rect.width() / (float)rect.height())
        {
            // The target is wider for its height, so the heights are matched and the start rect is
            // widened equally on both sides.
            scale = (float)rect.height() / (float)rect1.height();
            float offset = (scale * (float)rect1.width() - (float)rect.width()) / 2.0F;
            rect.left = (int)((float)rect.left - offset);
            rect.right = (int)((float)rect.right + offset);
        } else
        {
            // Example: a 100×100 cell and a 300×600 target take this branch. scale is 100/300 ≈
            // 0.33 and offset is (0.33×600 − 100)/2 = 50, so the start rect grows to 100×200,
            // matching the target's 1:2 shape.
            scale = (float)rect.width() / (float)rect1.width();
            float offset = (scale * (float)rect1.height() - (float)rect.height()) / 2.0F;
            rect.top = (int)((float)rect.top - offset);
            rect.bottom = (int)((float)rect.bottom + offset);
        }
        detailLayout.setVisibility(View.VISIBLE);
        // With the pivot at the top-left, x and y put the scaled layout's corner on the start rect
        // and then move it to the target while the scale grows to 1.
        ViewHelper.setPivotX(detailLayout, 0.0F);
        ViewHelper.setPivotY(detailLayout, 0.0F);
        AnimatorSet animatorset = new AnimatorSet();
        animatorset.play(ObjectAnimator.ofFloat(detailLayout, "x", new float[] {
            rect.left, rect1.left
        })).with(ObjectAnimator.ofFloat(detailLayout, "y", new float[] {
            rect.top, rect1.top
        })).with(ObjectAnimator.ofFloat(detailLayout, "scaleX", new float[] {
            scale, 1.0F
        })).with(ObjectAnimator.ofFloat(detailLayout, "scaleY", new float[] {
            scale, 1.0F
        }));
        animatorset.setDuration(600L);
        animatorset.setInterpolator(new DecelerateInterpolator());
        animatorset.addListener(new ZoomAnimatorListener(this));
        animatorset.start();
        // Kept so a later call can cancel it; DetailAnimatorListener sets it back to null.
        runningAnimator = animatorset;
        detailLayout.setOnClickListener(new ZoomClickListener(this, rect, scale));
    }

    void bindDetail(WatermarkItem watermarkitem)
    {
        if(watermarkitem == null)
            return;
        TextView textview = (TextView)detailLayout.findViewById(R.id.dialog_wm_detail_failed);
        textview.setOnClickListener(new ErrorRetryClickListener(this));
        ImageView imageview = (ImageView)detailLayout.findViewById(R.id.dialog_wm_detail_thumb);
        // The failure text shows only when the watermark has no thumbnail URL.
        if(!TextUtils.isEmpty(watermarkitem.getThumbUrl()))
            textview.setVisibility(View.GONE);
        else
            textview.setVisibility(View.VISIBLE);
        ImageView imageview1 = (ImageView)detailLayout.findViewById(R.id.dialog_wm_detail_close);
        imageview1.setOnClickListener(new ForwardClickListener(this));
        TextView textview1 = (TextView)detailLayout.findViewById(R.id.dialog_wm_detail_type);
        if(textview1 != null)
        {
            String s = watermarkitem.getTid();
            textview1.setText(WatermarkManager.getInstance().getMarkType(s).getTName());
        }
        Button button = (Button)detailLayout.findViewById(R.id.dialog_wm_detail_down);
        if(button != null)
            button.setOnClickListener(new DataItemClickListener(this, watermarkitem));
        // The listeners above are always bound. The image load and the zoom happen only when the
        // cell's holder is still held for this sid and has a thumbnail.
        SoftReference<ItemViewHolder> softreference = holders.get(watermarkitem.getSid());
        if(softreference == null)
            return;
        ItemViewHolder itemviewholder = softreference.get();
        if(itemviewholder == null || itemviewholder.thumbnail == null)
            return;
        if(imageview != null)
        {
            imageview.setVisibility(View.VISIBLE);
            // Without an image loader the image view is shown but nothing is loaded, and the zoom
            // still runs.
            if(imageLoader != null)
            {
                String s1 = watermarkitem.getThumbUrl();
                // The third argument is a path built from the sid and the file name sid followed
                // by _detail.png.
                String s2 = WatermarkUtils.buildAppPath(watermarkitem.getSid(), (new StringBuilder(String.valueOf(watermarkitem.getSid()))).append("_detail.png").toString());
                imageLoader.loadImage(s1, imageview, s2, new CoverLoadCallback(this, imageview, textview));
            }
        }
        animateDetailIn(itemviewholder.thumbnail);
    }

    /**
     * Searches rows for a case-insensitive sid match in either slot and returns the first matching
     * row index, or -1. A match also becomes pendingItem.
     */
    private int indexOfTid(String s)
    {
        if(rows == null || rows.isEmpty())
            return -1;
        for(int index = 0; index < rows.size(); index++)
        {
            GridListItem griddataitem = rows.get(index);
            if(griddataitem != null)
            {
                WatermarkItem watermarkitem = griddataitem.items.get(0);
                if(watermarkitem != null && watermarkitem.getSid().equalsIgnoreCase(s))
                {
                    pendingItem = watermarkitem;
                    return index;
                }
                WatermarkItem watermarkitem1 = griddataitem.items.get(1);
                if(watermarkitem1 != null && watermarkitem1.getSid().equalsIgnoreCase(s))
                {
                    pendingItem = watermarkitem1;
                    return index;
                }
            }
        }

        return -1;
    }

    final void onDownloadStateChanged(String s, int state, int progress)
    {
        if(TextUtils.isEmpty(s))
            return;
        SoftReference<ItemViewHolder> softreference = holders.get(s);
        if(softreference == null)
            return;
        ItemViewHolder itemviewholder = softreference.get();
        // The holder may since have been rebound to another watermark, so its item's sid must
        // still match before the holder is touched.
        if(itemviewholder == null || !itemviewholder.item.getSid().equalsIgnoreCase(s))
            return;
        // State 1 shows progress, state 2 marks the cell done and queues message 11 with the sid
        // after 2 s, and state 3 redraws every row. Other states are ignored.
        switch(state)
        {
        case 1:
            if(itemviewholder.progressBar != null)
            {
                itemviewholder.progressBar.setVisibility(View.VISIBLE);
                itemviewholder.progressBar.setProgress(progress);
            }
            if(itemviewholder.actionButton != null)
                itemviewholder.actionButton.setVisibility(View.INVISIBLE);
            break;

        case 2:
            if(itemviewholder.progressBar != null)
                itemviewholder.progressBar.setVisibility(View.GONE);
            if(itemviewholder.actionButton != null)
                itemviewholder.actionButton.setVisibility(View.GONE);
            if(itemviewholder.overlayFrame != null)
            {
                itemviewholder.overlayFrame.setForeground(resources.getDrawable(R.drawable.ic_downloaded_toast));
                // Each sid is recorded once, even if the finished state arrives again.
                if(shownToastIds != null && !shownToastIds.contains(s))
                    shownToastIds.add(s);
                if(uiHandler != null)
                {
                    Message message = uiHandler.obtainMessage(11, s);
                    uiHandler.sendMessageDelayed(message, 2000L);
                }
            }
            break;

        case 3:
            if(listAdapter != null)
                listAdapter.notifyDataSetChanged();
            break;

        default:
            break;
        }
    }

    void recycleViews(View view)
    {
        CustomGridLayout customgridlayout = (CustomGridLayout)view.findViewById(R.id.gallery_grid_layout);
        if(customgridlayout == null)
            return;
        customgridlayout.getChildCount();
        // Children are always taken from index 0 because removing one shifts the rest down. Each
        // goes back to the pool under the FrameLayout key that addGridItems uses.
        while(customgridlayout.getChildCount() > 0) 
        {
            View view1 = customgridlayout.getChildAt(0);
            if(view1 != null)
            {
                ImageView imageview = (ImageView)customgridlayout.findViewById(R.id.gallery_grid_item_thumbnail);
                if(imageview != null)
                    imageview.setImageDrawable(null);
                customgridlayout.removeChild(view1);
                viewRecycler.recycle(FrameLayout.class, view1);
            }
        }
    }

    private static final String TAG = LibraryPagerFragment.class.getSimpleName();
    LibraryActivity activity;
    private LibraryListAdapter listAdapter;
    GridAdapter gridAdapter;
    int detailHeight;
    int detailWidth;
    private FrameLayout contentView;
    LinearLayout emptyView;
    RelativeLayout detailLayout;
    PullToRefreshListView listView;
    /**
     * Set by animateDetailIn and cleared by DetailAnimatorListener; non-null means a zoom may
     * still be running.
     */
    Animator runningAnimator;
    LayoutInflater inflater;
    private Handler uiHandler;
    ImageLoader imageLoader;
    Context context;
    Resources resources;
    Toast toast;
    ViewPool viewRecycler;
    private final AbsListView.RecyclerListener recycleListener;
    /**
     * Owned here but filled by LibraryListAdapter.setItems, which reads and writes it directly.
     */
    ArrayList<GridListItem> rows;
    /**
     * Sids whose download finished on this page; cleared with the view.
     */
    ArrayList<String> shownToastIds;
    int pageIndex;
    String tid;
    ArrayList<WatermarkItem> items;
    ConcurrentHashMap<String, SoftReference<ItemViewHolder>> holders;
    /**
     * Set by indexOfTid and later sent with message 20.
     */
    WatermarkItem pendingItem;
    View.OnClickListener clickListener;
    View.OnLongClickListener longClickListener;
    private BroadcastReceiver downloadReceiver;
}
