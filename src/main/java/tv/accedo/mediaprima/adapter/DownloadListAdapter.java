/*
 * Feeds a RecyclerView with a mixed list of three kinds of rows: finished downloads
 * (DownloadedAsset), downloads still in progress (DownloadData) and section headings (Section).
 * getItemViewType picks a layout and holder for each kind from the element's class. Binding fills
 * in titles, genre, season and size text, and either the progress percentage or the days left
 * before expiry. It also wires clicks that pause or resume a download through
 * DownloadServiceHolder.downloader, or that start VideoPlayer with a finished file. Pausing and
 * resuming reorder the shared list and rebind every row. The adapter-wide flags showCheckBox and
 * isInEditMode decide checkbox and control visibility on each bind, while each row's checked state
 * lives on its model object and is gathered by getTheListOfCheckedItems.
 */
package tv.accedo.mediaprima.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Date;

import tv.accedo.mediaprima.NavigationActivity;
import tv.accedo.mediaprima.R;
import tv.accedo.mediaprima.activities.VideoPlayer;
import tv.accedo.mediaprima.download.DownloadServiceHolder;
import tv.accedo.mediaprima.download.pojos.DownloadData;
import tv.accedo.mediaprima.download.pojos.DownloadState;
import tv.accedo.mediaprima.enums.IMAGE_SHACK;
import tv.accedo.mediaprima.models.appgrid.MPAppDataModel;
import tv.accedo.mediaprima.models.download.AssetDetails;
import tv.accedo.mediaprima.models.download.DownloadedAsset;
import tv.accedo.mediaprima.models.download.Section;
import tv.accedo.mediaprima.utilities.SharedPreferenceManager;
import tv.accedo.mediaprima.utilities.Util;

/**
 * 
 * <code>DownloadListAdapter</code> Class is used as an adapter which handles three different type of layouts as item_downloaded, item_downloading and download_section_heading
 *
 */
public class DownloadListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * Bytes in one megabyte, used to turn byte counts from the download state into megabytes; e.g.
     * 52,428,800 bytes / 1,048,576 = 50.0 MB.
     */
    private static final long MEGABYTE = 1024L * 1024L;
    /**
     * Maximum of the progress bar, so progress is set as a whole percentage from 0 to 100.
     */
    private static final int DOWNLOAD_MAX = 100;
    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder; DOWNLOADED 0, DOWNLOADING 1 and SECTION_HEADING 2 must stay distinct for
     * the holder casts to match.
     */
    private static final int DOWNLOADING = 1;
    private static final int DOWNLOADED = 0;
    private static int TYPE_DOWNLOADED = 1;
    private static final int SECTION_HEADING = 2;
    private static int TYPE_DOWNLOADING = 2;
    private NavigationActivity mContext;
    /**
     * When true, checkboxes are shown on download rows; toggled by enableCheckBox and
     * disableCheckbox, each of which rebinds all rows.
     */
    private boolean showCheckBox = false;
    private boolean updatePlayButton = false;
    /**
     * Read from the MyPrefs preference MOBILE_DATA_ALERT each time a paused row is tapped; when
     * true, resuming is also allowed on a mobile network.
     */
    private boolean mobileDataNotification; 
    private int size;
    /**
     * Set true when a row is paused by tapping its percentage, and false when a row is resumed.
     */
    private boolean percentageclick;
    private String program_title;
    private boolean pauseClick;
    private boolean click;
    /**
     * In edit mode, download-row controls are hidden and checkboxes are shown whatever
     * showCheckBox says; changed through setEditMode.
     */
    private boolean isInEditMode;
    
    /**
     * @return adapter's ArrayList
     */
    public ArrayList<Object> getmList() {
        // Returns the live list itself, so changes made through it alter the adapter's data
        // without the RecyclerView being notified.
        return mList;
    }
    
    /**
     * To reset the adapters ArrayList. 
     * @param mList new ArrayList
     */
    public void resetList(ArrayList<Object> mList) {
    	// Copies the given list into a new ArrayList, so later additions or removals on the
    	// caller's list do not change the adapter's rows; the elements themselves are shared.
    	this.mList = new ArrayList<Object>(mList.size());
    	this.mList.addAll(mList);
        notifyDataSetChanged();
    }

    /**
     * To remove the object from ArrayList of adapter.
     * @param item
     */
    public void removeItem(Object item) {
        // The index is taken before removal because afterwards the item is no longer in the list;
        // remove(Object) drops the first element equal to item.
        int position = mList.indexOf(item);
        mList.remove(item);
        notifyItemRemoved(position);
    }

    /**
     * Backing data: each element is a DownloadedAsset, DownloadData or Section, and its class
     * alone picks its row type. Pausing and resuming rows reorder this list in place.
     */
    private ArrayList<Object> mList;

    /**
     * Constructor
     * @param mList ArrayList with DownloadData/DownloadedAsset/Section object to be shown in respective layout types.
     * @param context
     */
    public DownloadListAdapter(ArrayList<Object> mList, Activity context) {
        // The list is kept by reference, not copied as resetList does. The cast means the context
        // must be a NavigationActivity, or a ClassCastException is thrown here.
        this.mList = mList;
        this.mContext = (NavigationActivity) context;
        this.isInEditMode = false;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is one of the codes from getItemViewType; the holder class created here is what
        // onBindViewHolder later casts to, so both switches must agree.
        RecyclerView.ViewHolder viewHolder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case DOWNLOADED:
                View viewUpcoming = inflater.inflate(R.layout.item_downloaded, parent, false);
                viewHolder = new DownloadedViewHolder(viewUpcoming);
                break;    
            case DOWNLOADING:
                View viewTodays = inflater.inflate(R.layout.item_downloading, parent, false);
                viewHolder = new DownloadingViewHolder(viewTodays);
                break;
            case SECTION_HEADING:
                View viewSectionHeading = inflater.inflate(R.layout.download_section_heading, parent, false);
                viewHolder = new SectionViewHolder(viewSectionHeading, mContext);
                break;

        }
        return viewHolder;
    }

    public void enableCheckBox() {
        showCheckBox = true;
        notifyDataSetChanged();
    }

    public void disableCheckbox() {
        showCheckBox = false;
        notifyDataSetChanged();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        // Dispatches on the holder's view type, which came from getItemViewType for this position,
        // so each cast below matches the element stored there.
        switch (holder.getItemViewType()) {
            case DOWNLOADED:
                DownloadedViewHolder downloadedViewHolder = (DownloadedViewHolder) holder;
                configureDownloadedViewHolder(downloadedViewHolder, position);
                break;    
            case DOWNLOADING:
            		DownloadingViewHolder downloadingViewHolder = (DownloadingViewHolder) holder;
            		configureDownloadingViewHolder(downloadingViewHolder, position);
                break;
            case SECTION_HEADING:
                SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
                configureSectionHeadingViewHolder(sectionViewHolder, position);

        }
    }

    /**
     * To configure section heading view holder with respective information. 
     * @param viewholder
     * @param position
     */
    private void configureSectionHeadingViewHolder(SectionViewHolder viewholder, final int position) {
        // The element at a heading position must be a Section. The empty-string prefix turns the
        // heading into text, so a null heading shows as the word null.
        final Section section = (Section) mList.get(position);
        if (section != null) {
            viewholder.getTxt_heading().setText("" + section.getHeading());
        }
    }

    /**
     * To configure downloading view holder with respective information. 
     * @param viewholder
     * @param position
     */
    private void configureDownloadingViewHolder(final DownloadingViewHolder viewholder, final int position) {
        // Binds an in-progress row. Total and downloaded bytes are converted to MB, and the
        // percentage is 100 * downloaded / total, truncated; e.g. 30 MB of 120 MB gives 25%. If
        // the download state is null, progress and fileSize stay 0 and the bar and percentage text
        // keep what the holder last showed.
        final DownloadData asset = (DownloadData) mList.get(position);
        int progress = 0;
        double fileSize = 0, sizeDownloaded = 0;
        if (asset != null) {
        	if(asset.getmDownloadState() != null) {
        	fileSize = asset.getmDownloadState().getTotal() / (double)MEGABYTE;
        	sizeDownloaded = asset.getmDownloadState().getProgress() / (double)MEGABYTE;
        	asset.getmDownloadState().getBytesPerSec();
            viewholder.getmProgressBar().setMax(DOWNLOAD_MAX);
            // With a total of 0 bytes and nothing downloaded, 0.0 / 0.0 is NaN, and the int cast
            // turns it into 0.
            progress = (int)(100.0 * sizeDownloaded / fileSize);
            viewholder.getPercentage().setText(Integer.toString(progress) + "%");
            viewholder.getmProgressBar().setProgress(progress);	
        	}
        	viewholder.getTitle().setText(asset.getmFileName());
        	// The listener is attached before setChecked is called further down, so that call
        	// writes this asset's own state back to itself rather than into the asset the recycled
        	// holder showed before.
        	viewholder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                asset.setIsChecked(isChecked);
                }
                
            });
        	// Tapping the paused icon resumes the download. On Wi-Fi, and on a mobile network only
        	// when MOBILE_DATA_ALERT is true, it resumes only if fewer tasks are running than the
        	// concurrent limit: 2 tasks with a limit of 3 resumes, while 3 with a limit of 3 shows
        	// the restriction toast. Any other network shows a toast asking for Wi-Fi.
        	viewholder.getPaused().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					SharedPreferences sharedpreferences = mContext.getSharedPreferences("MyPrefs",Context.MODE_PRIVATE);
					mobileDataNotification = sharedpreferences.getBoolean("MOBILE_DATA_ALERT",false);
					if(Util.getNetworkInfo(mContext).equalsIgnoreCase("WIFI"))
					{
						if(DownloadServiceHolder.downloader.getDownloadTasks().size() < SharedPreferenceManager.getInstance(mContext).getConcurrentLimit()) {
							// The download is identified by the URL held in its download state.
							DownloadServiceHolder.downloader.resume(mContext, asset.getmDownloadState().getUrl());
							viewholder.getPercentage().setVisibility(View.VISIBLE);
							viewholder.getPaused().setVisibility(View.GONE);
							viewholder.getTxt_paused().setVisibility(View.GONE);
							// Only lists longer than three elements are reordered; the resumed row
							// moves to index 2 and every row is rebound.
							if(mList.size()>3)
	        				{
	    	                    // The item is taken out of the list before being reinserted,
	    	                    // so the list length stays the same.
	    	                    mList.remove(asset);
								 mList.add(2, asset);	// To reposition resumed item to index 2 of the list.
								 notifyDataSetChanged();
	        				}
							percentageclick = false;
							}
						else {
							// The localized message has its $ placeholder replaced by the limit,
							// so a limit of 3 puts 3 where the $ was.
							String text = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "DOWNLOAD_RESTRICT_MSG",mContext.getString(R.string.download_restrict_msg));
							text = text.replace("$", String.valueOf(SharedPreferenceManager.getInstance(mContext).getConcurrentLimit()));
							Toast.makeText(mContext,text, Toast.LENGTH_SHORT).show();  
						}
					}
					else if(Util.getNetworkInfo(mContext).equalsIgnoreCase("MOBILE NETWORK") && mobileDataNotification)
					{
						if(DownloadServiceHolder.downloader.getDownloadTasks().size() < SharedPreferenceManager.getInstance(mContext).getConcurrentLimit()) {
							DownloadServiceHolder.downloader.resume(mContext, asset.getmDownloadState().getUrl());
							viewholder.getPercentage().setVisibility(View.VISIBLE);
							viewholder.getPaused().setVisibility(View.GONE);
							viewholder.getTxt_paused().setVisibility(View.GONE);
							// Same reordering as in the Wi-Fi branch.
							if(mList.size()>3)
	        				{
		                    mList.remove(asset);
		    				 mList.add(2, asset);    // To reposition resumed item to index 2 of the list.
		    				 notifyDataSetChanged();
	        				}
							percentageclick = false;
							}
						else {
							String text = Util.getNamesBasedOnLanguage(Util.getAppLanguage(mContext), "DOWNLOAD_RESTRICT_MSG",mContext.getString(R.string.download_restrict_msg));
							text = text.replace("$", String.valueOf(SharedPreferenceManager.getInstance(mContext).getConcurrentLimit()));
							Toast.makeText(mContext,text, Toast.LENGTH_SHORT).show();  
						}
					}
					else {
						Toast.makeText(mContext, R.string.connect_to_wifi_for_download, Toast.LENGTH_SHORT).show();
					}
				}
        	});
        	// Tapping the percentage pauses the download and swaps the row to its paused look. It
        	// then moves the asset to the end of the list and rebinds every row. Pausing makes no
        	// network or limit check.
        	viewholder.getPercentage().setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DownloadServiceHolder.downloader.pause(mContext, asset.getmDownloadState().getUrl());
					viewholder.getPaused().setVisibility(View.VISIBLE);
					viewholder.getPercentage().setVisibility(View.GONE);
					viewholder.txt_paused.setVisibility(View.VISIBLE);
					percentageclick = true;
					mList.remove(asset);
					mList.add(asset);    // To move paused item to last in list
					notifyDataSetChanged();
				}	
        	});
        	// Restores the checkbox from the model, because a recycled holder still carries the
        	// previous row's check.
        	if(!asset.isChecked())
        	 {
                 viewholder.getCheckBox().setChecked(false);
             }
             else
             {
                 viewholder.getCheckBox().setChecked(true);
             }
        	
        	// This may be overridden below: edit mode always shows the checkbox, and paused or
        	// downloading rows outside edit mode hide it.
        	if (showCheckBox) {
        		viewholder.getCheckBox().setVisibility(View.VISIBLE);
            } else {
            	viewholder.getCheckBox().setVisibility(View.GONE);
            }
        	// Cleared first, so a recycled holder does not keep the previous row's genre when this
        	// asset has no details.
        	viewholder.getTxt_genres().setText("");
        	if(asset.getAssetDetails() != null) {
                AssetDetails assetDetails = asset.getAssetDetails();
                viewholder.getTxt_genres().setText(assetDetails.getGenre() != null ? assetDetails.getGenre() : "");
                String seasons = "";
                // Season text: season 2 and episode 5 give "Season 2 , 5"; only an episode gives "
                // , 5"; neither gives an empty string, which hides the view.
                seasons = assetDetails.getSeasonNo() != null ? "Season "+assetDetails.getSeasonNo(): "";
                seasons += assetDetails.getEpisodeNo() != null ? " , "+assetDetails.getEpisodeNo(): "";
                viewholder.getTxt_seasons().setText(seasons);
                viewholder.getTxt_seasons().setVisibility(seasons.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
                viewholder.getTitle().setText(assetDetails.getTitle() != null ? assetDetails.getTitle() : "");
                if(assetDetails.getUrl() != null)
                	ImageLoader.getInstance().displayImage(Util.generateImageshackUrl(assetDetails.getUrl(), IMAGE_SHACK.RAIL_SMALL, mContext), viewholder.getCoverAsset(), Util.imageLoaderDisplayOptions(mContext));
            }
        	// The size is appended after the genre. It comes from fileSize, computed from the
        	// download state, while getTotalSize only decides whether to show it; e.g. genre Drama
        	// and 150.5 MB give "Drama | 150.50 MB".
        	String existingText = viewholder.getTxt_genres().getText().toString();
        	if(asset.getTotalSize()!= null ) {
            	viewholder.getTxt_genres().setText(existingText + " | "+String.format("%.2f MB", fileSize));
            }
        	// INVISIBLE rather than GONE keeps the hidden controls' space, so the row layout does
        	// not shift when edit mode is toggled.
        	if(isInEditMode) {
        		viewholder.getPercentage().setVisibility(View.INVISIBLE);
        		viewholder.getPaused().setVisibility(View.INVISIBLE);
        		viewholder.getTxt_paused().setVisibility(View.INVISIBLE);
        		viewholder.mProgressBar.setVisibility(View.INVISIBLE);
        		viewholder.getCheckBox().setVisibility(View.VISIBLE);
        	} else {
        	// Outside edit mode, only the paused and downloading states change visibility; any
        	// other state keeps what the holder showed last.
        	if (asset.getmDownloadState() != null && (asset.getmDownloadState().getState() == DownloadState.State.paused)) {
        		viewholder.getPaused().setVisibility(View.VISIBLE);
        		viewholder.getPercentage().setVisibility(View.GONE);
        		viewholder.txt_paused.setVisibility(View.VISIBLE);
        		viewholder.getCheckBox().setVisibility(View.GONE);
        	}
        	else if(asset.getmDownloadState() != null && asset.getmDownloadState().getState() == DownloadState.State.downloading)
        	{
        		viewholder.getPaused().setVisibility(View.GONE);
        		viewholder.getPercentage().setVisibility(View.VISIBLE);
        		viewholder.getmProgressBar().setProgress(progress);
        		viewholder.getmProgressBar().setVisibility(View.VISIBLE);
        		viewholder.txt_paused.setVisibility(View.GONE);
        		viewholder.getCheckBox().setVisibility(View.GONE);
        	}
        	}
        }
    }

    /**
     * To configure downloaded view holder with respective information. 
     * @param viewholder
     * @param position
     */
    private void configureDownloadedViewHolder(final DownloadedViewHolder viewholder, final int position) {
        // Binds a finished-download row; its DownloadData holds the file name, path, creation
        // date, details and size.
        final DownloadedAsset asset = (DownloadedAsset) mList.get(position);
        final DownloadData downloadData = asset.getDownloadData();
        if(isInEditMode) {
        	viewholder.playBtn.setVisibility(View.GONE);
        }
        else {
        	viewholder.playBtn.setVisibility(View.VISIBLE);
        }
        if (asset != null) {
            viewholder.getTitle().setText(downloadData.getmFileName());
            // The tag holds the adapter position at bind time.
            viewholder.playBtn.setTag(position);
            // Expiry is checked when play is tapped, not at bind time, so a row bound before its
            // expiry passed still refuses to play. A playable file's path is passed to VideoPlayer
            // under the extra key video_file_key.
            viewholder.playBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                	if(!isExpired(downloadData))
                	{
                		Intent intent = new Intent(mContext,VideoPlayer.class);
                	    intent.putExtra("video_file_key",downloadData.getmFilePath());
                	    mContext.startActivity(intent);
                    }
                	else {
                		Toast.makeText(mContext, "Download has expired.", Toast.LENGTH_SHORT).show();
                	}
                    
                    
                }
            });
            // Attached before setChecked below for the same reason as in the downloading row: that
            // call must update this asset, not the one the holder showed before.
            viewholder.getCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                asset.setIsChecked(isChecked);
                }
            });

            if(!asset.isChecked()) {
                viewholder.getCheckBox().setChecked(asset.isChecked());
            }
            else {
                viewholder.getCheckBox().setChecked(true);
            }

            if (showCheckBox) {
                viewholder.getCheckBox().setVisibility(View.VISIBLE);
            } else {
                viewholder.getCheckBox().setVisibility(View.GONE);
            }
            // Expiry text compares the day count from Util.getDaysDiff with the configured expiry
            // length. With an expiry of 30 and a count of 12, 30 - 12 is computed before the
            // string join, giving "18 days Left". A count of 30 or more shows Expired with the
            // disabled play image. A creation date still in the future shows the full 30 days.
            if (downloadData.getCreatedDate() != null) {
                int daysLeft = Util.getDaysDiff(new Date(), downloadData.getCreatedDate());
                if (new Date().getTime() >= downloadData.getCreatedDate().getTime()) {
                    if (daysLeft >= MPAppDataModel.getInstance().getExpiryDownloadTime()) {
                        viewholder.getDaysLeft().setText("Expired");
                        viewholder.getPlayBtn().setBackgroundResource(R.drawable.play_disabled);
                        viewholder.expiry.setVisibility(View.GONE);
                    } else {
                        viewholder.getDaysLeft().setText(MPAppDataModel.getInstance().getExpiryDownloadTime() - daysLeft + " days Left");
                        viewholder.expiry.setVisibility(View.VISIBLE);
                        viewholder.playBtn.setBackgroundResource(R.drawable.ic_play);
                    }
                } else {
                    viewholder.getDaysLeft().setText(MPAppDataModel.getInstance().getExpiryDownloadTime() + " days Left");
                    viewholder.expiry.setVisibility(View.VISIBLE);
                    viewholder.playBtn.setBackgroundResource(R.drawable.ic_play);
                }
            }
            viewholder.getTxt_genres().setText("");
            if(downloadData.getAssetDetails()!=null) {
                AssetDetails assetDetails = downloadData.getAssetDetails();
                viewholder.getTxt_genres().setText(assetDetails.getGenre() != null ? assetDetails.getGenre() : "");
                String seasons = "";
                seasons = assetDetails.getSeasonNo() != null ? "Season "+assetDetails.getSeasonNo(): "";
                seasons += assetDetails.getEpisodeNo() != null ? " , "+assetDetails.getEpisodeNo(): "";
                viewholder.getTxt_seasons().setText(seasons);
                viewholder.getTxt_seasons().setVisibility(seasons.equalsIgnoreCase("") ? View.GONE : View.VISIBLE);
                viewholder.getTitle().setText(assetDetails.getTitle() != null ? assetDetails.getTitle() : "");
                if(assetDetails.getUrl() != null ){
                    String assetUrl = Util.generateImageshackUrl(assetDetails.getUrl(), IMAGE_SHACK.RAIL_SMALL, mContext);
                    // Glide.with rejects an activity that has been destroyed, so the load is
                    // skipped then. Any exception from setting up the load is caught, and the
                    // holder keeps its current image.
                    if (!mContext.hasBeenDestroyed()) {
                        try {
                            // The placeholder shows while loading and again on error.
                            // SIZE_ORIGINAL loads the image at its own pixel size rather than the
                            // view's, and the cross-fade lasts 1000 ms.
                            RequestOptions options = new RequestOptions()
                                    .placeholder(R.drawable.ic_placeholder)
                                    .override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL)
                                    .error(R.drawable.ic_placeholder);

                            Glide.with(mContext).load(assetUrl)
                                    .apply(options)
                                    .transition(DrawableTransitionOptions.withCrossFade(1000))
                                    .into(viewholder.getCoverAsset());
                        } catch (Exception e) {

                        }
                    }
                }
            }
            String existingText = viewholder.getTxt_genres().getText().toString();
            if(downloadData.getTotalSize()!= null ) {
                // The total size is appended as the object's own text, not formatted as MB the way
                // in-progress rows are.
                viewholder.getTxt_genres().setText(existingText + " | "+downloadData.getTotalSize());
            }
        }
    }

    /**
     * To find whether download has expired or not.
     * @param downloadData
     * @return true if the download has expired
     */
    private boolean isExpired(DownloadData downloadData) {
    	// Same rule as the expiry text: a download has expired once the day count reaches the
    	// configured expiry length, e.g. 30 of 30. A creation date in the future counts as not
    	// expired. The creation date must not be null.
    	boolean result = false;
    	int daysLeft = Util.getDaysDiff(new Date(), downloadData.getCreatedDate());
    	if (new Date().getTime() >= downloadData.getCreatedDate().getTime()) {
            if (daysLeft >= MPAppDataModel.getInstance().getExpiryDownloadTime()) {
                result = true;
            } else {
                result = false;
            }
        }
		return result;
	}

	@Override
    public int getItemViewType(int position) {
        // DownloadedAsset is tested first; an element that is none of the three classes gets -1.
        if (mList.get(position) instanceof DownloadedAsset)
            return DOWNLOADED;
        else if (mList.get(position) instanceof DownloadData)
            return DOWNLOADING;
        else if (mList.get(position) instanceof Section)
            return SECTION_HEADING;
        return -1;
    }

    @Override
    public int getItemCount() {
        // Counts every element, headings included, so positions match list indexes one to one.
        return mList.size();
    }

    /**
     * Collects checked finished and in-progress items in list order. Sections are never included,
     * and a null list gives an empty result.
     */
    public ArrayList<Object> getTheListOfCheckedItems() {
        ArrayList<Object> list = new ArrayList<Object>();
        if(mList != null) {
        	for(Object object : mList) {
        		if(object instanceof DownloadedAsset) {
        			DownloadedAsset downloadedAsset = (DownloadedAsset)object;
        			if(downloadedAsset.isChecked()) {
        				downloadedAsset.getDownloadData();
            			list.add(downloadedAsset);
        			}
        		}
        		else if (object instanceof DownloadData) {
        			DownloadData downloadingData = (DownloadData)object;
        			if(downloadingData.isChecked())
        				list.add(downloadingData);
        		}
        	}
        }
        return list;
    }

    /**
     * Rebinds every row, because edit mode changes play button, progress and checkbox visibility
     * in both kinds of download row.
     */
    public void setEditMode(boolean isInEditMode) {
        this.isInEditMode = isInEditMode;
        notifyDataSetChanged();
    }

	/**
	 * Clears the checked flag on every download item and rebinds, so all checkboxes redraw
	 * unchecked.
	 */
	public void reSettingCheckedItems() {
		for(Object object : mList) {
    		if(object instanceof DownloadedAsset) {
    			DownloadedAsset item = (DownloadedAsset)object;
    			item.setIsChecked(false);
    		}
    		else if (object instanceof DownloadData) {
    			DownloadData item = (DownloadData)object;
    			item.setIsChecked(false);
    		}
    	}
		notifyDataSetChanged();
	}

    /**
     * Holder for a heading row. Only txt_heading is looked up from the layout, and it is given the
     * font that Util.setCustomFont returns for "2".
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        public TextView txt_heading, btn_cancel, btn_delete;
        public ImageView trash;

        public SectionViewHolder(View v, Activity context) {
            super(v);
            txt_heading = (TextView) v.findViewById(R.id.txt_heading);
            txt_heading.setTypeface(Util.setCustomFont(context, "2"));
        }

        public TextView getTxt_heading() {
            return txt_heading;
        }

        public TextView getBtn_cancel() {
            return btn_cancel;
        }

        public TextView getBtn_delete() {
            return btn_delete;
        }

        public ImageView getTrash() {
            return trash;
        }

    }

    /**
     * Holder for an in-progress row. Views are looked up once here, so binding does not search the
     * layout again. Several fields are package-private and read directly by the adapter.
     */
    public static class DownloadingViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout downloadingLayout;
        TextView title, progressInText, percentage, txt_paused, txt_seasons, txt_genres;
        CheckBox checkbox;
        ImageView coverAsset, paused;
        private final ProgressBar playProgress;
        ProgressBar mProgressBar;

        public DownloadingViewHolder(View itemView) {
            super(itemView);
            downloadingLayout = (RelativeLayout) itemView.findViewById(R.id.rlDownloadingItem);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            mProgressBar = (ProgressBar) itemView.findViewById(R.id.progressBar);
            playProgress = (ProgressBar) itemView.findViewById(R.id.play_progress);
            checkbox = (CheckBox) itemView.findViewById(R.id.checkBox);
            coverAsset = (ImageView) itemView.findViewById(R.id.coverAsset);
            progressInText = (TextView) itemView.findViewById(R.id.txt_download_type);
            percentage = (TextView) itemView.findViewById(R.id.percentage);
            paused = (ImageView) itemView.findViewById(R.id.img_paused);
            txt_paused = (TextView) itemView.findViewById(R.id.txt_paused);
            txt_seasons = (TextView) itemView.findViewById(R.id.txt_seasons);
            txt_genres = (TextView) itemView.findViewById(R.id.txt_genre);
        }
        
        public TextView getTxt_seasons() {
			return txt_seasons;
		}

		/**
		 * Replaces the view this holder uses for season text; binding reaches it through
		 * getTxt_seasons.
		 */
		public void setTxt_seasons(TextView txt_seasons) {
			this.txt_seasons = txt_seasons;
		}

		public TextView getTxt_genres() {
			return txt_genres;
		}

		public void setTxt_genres(TextView txt_genres) {
			this.txt_genres = txt_genres;
		}

		public TextView getPercentage() {
            return percentage;
        }

        public RelativeLayout getParentLayout() {
            return downloadingLayout;
        }

        public ProgressBar getPlayProgress() {
            return playProgress;
        }

        public TextView getProgressInText() {
            return progressInText;
        }

        public ImageView getCoverAsset() {
            return coverAsset;
        }

        public CheckBox getCheckBox() {
            return checkbox;
        }

        public TextView getTitle() {
            return title;
        }

        public ProgressBar getmProgressBar() {
            return mProgressBar;
        }

        public ImageView getPaused() {
            return paused;
        }

        public TextView getTxt_paused() {
            return txt_paused;
        }

    }

    /**
     * Holder for a finished-download row. daysLeft is found by the id txt_download_type, the same
     * id the in-progress holder binds as progressInText.
     */
    public static class DownloadedViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout downloadedLayout;
        TextView title, daysLeft, size, txt_seasons, txt_genres;
        CheckBox checkBox;
        ImageView coverAsset,expiry;
        ProgressBar playProgress;
        Button playBtn;

        public DownloadedViewHolder(View itemView) {
            super(itemView);
            downloadedLayout = (RelativeLayout) itemView.findViewById(R.id.rlDownloadedAsset);
            title = (TextView) itemView.findViewById(R.id.txt_title);
            daysLeft = (TextView) itemView.findViewById(R.id.txt_download_type);
            size = (TextView) itemView.findViewById(R.id.txt_video_size);
            checkBox = (CheckBox) itemView.findViewById(R.id.checkBox);
            coverAsset = (ImageView) itemView.findViewById(R.id.coverAsset);
            playProgress = (ProgressBar) itemView.findViewById(R.id.play_progress);
            playBtn = (Button) itemView.findViewById(R.id.play_button);
            txt_seasons = (TextView) itemView.findViewById(R.id.txt_seasons);
            txt_genres = (TextView) itemView.findViewById(R.id.txt_genre);
            expiry = (ImageView) itemView.findViewById(R.id.expiry);
        }

        public RelativeLayout getParentLayout() {
            return downloadedLayout;
        }

        public ProgressBar getPlayProgress() {
            return playProgress;
        }

        public ImageView getCoverAsset() {
            return coverAsset;
        }

        public CheckBox getCheckBox() {
            return checkBox;
        }

        public TextView getTitle() {
            return title;
        }

        public TextView getDaysLeft() {
            return daysLeft;
        }

        public TextView getSize() {
            return size;
        }

        public Button getPlayBtn() {
            return playBtn;
        }
        
        public TextView getTxt_seasons() {
			return txt_seasons;
		}

		/**
		 * Replaces the view this holder uses for season text; binding reaches it through
		 * getTxt_seasons.
		 */
		public void setTxt_seasons(TextView txt_seasons) {
			this.txt_seasons = txt_seasons;
		}

		public TextView getTxt_genres() {
			return txt_genres;
		}

		public void setTxt_genres(TextView txt_genres) {
			this.txt_genres = txt_genres;
		}

    }

}
