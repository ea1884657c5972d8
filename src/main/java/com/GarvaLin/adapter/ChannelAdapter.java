/*
 * Feeds a RecyclerView whose list mixes channel items and native ads, choosing the row layout from
 * the runtime class of each element. Channel rows show a coloured letter tile and the channel
 * name. Tapping a row either starts the player directly or, when two or three of the channel's
 * URLs are set, opens a dialog to pick one. Each row's options button shows a popup that adds the
 * channel to, or removes it from, the local favourites table. The fields singleItem, url and toke
 * are shared by all rows and dialogs, and every bind or click reassigns them.
 */
package com.GarvaLin.adapter;

import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.GarvaLin.Ismail096.player;
import com.GarvaLin.db.DatabaseHelper;
import com.GarvaLin.fragment.HomeFragment;
import com.GarvaLin.item.ItemChannel;
import com.UsaTv.UsaRadio.R;
import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.util.ArrayList;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View-type codes returned by getItemViewType and checked in onCreateViewHolder and
     * onBindViewHolder.
     */
    private static final int CHANNEL_VIEW_TYPE = 0;
    private static final int UNIFIED_NATIVE_AD_VIEW_TYPE = 1;
    /**
     * Holds both ItemChannel and UnifiedNativeAd objects. The caller's list reference is kept as
     * given, so later changes to it show after a notify call.
     */
    private ArrayList<Object> dataList;
    /**
     * Last URL and token handed to the player; each is written just before a launch.
     */
    public String url;
    public String toke;
    /**
     * Reset to the MATERIAL palette on every bind and every ad population.
     */
    public ColorGenerator generator;
    private Context mContext;
    /**
     * Layout resource ids inflated for channel rows and for ad rows.
     */
    private int rowLayout;
    private int rowads;
    /**
     * This field is shared by every row and overwritten on each bind and click. Listeners reload
     * it before they read it.
     */
    public ItemChannel singleItem;
    /**
     * Created once in the constructor and reused by every row's favourites menu.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Caches the views of one channel row so that binding does not search the layout again.
     */
    public class ItemRowHolder extends RecyclerView.ViewHolder {
        public TextView text;
        public TextView channelName;
        public TextView textMenu;
        public ImageView image;
        public LinearLayout lyt_parent;

        ItemRowHolder(View v) {
            super(v);
            image = v.findViewById(R.id.image);
            text = v.findViewById(R.id.text);
            channelName = v.findViewById(R.id.channel_name);
            textMenu = v.findViewById(R.id.textViewOptions);
            lyt_parent = v.findViewById(R.id.rootLayout);
        }
    }

    public ChannelAdapter(Context context, ArrayList<Object> dataList, int rowLayout, int rowads) {
        this.dataList = dataList;
        this.mContext = context;
        this.rowLayout = rowLayout;
        this.rowads = rowads;
        databaseHelper = new DatabaseHelper(mContext);
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Any type other than the ad type gets a channel row; getItemViewType returns only these
        // two values.
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            View v = LayoutInflater.from(parent.getContext()).inflate(rowLayout, parent, false);
            return new ChannelAdapter.ItemRowHolder(v);
        } else {
            View unifiedNativeLayoutView = LayoutInflater.from(
                    mContext).inflate(rowads,
                    parent, false);
            return new UnifiedNativeAdViewHolder(unifiedNativeLayoutView);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type comes from the element's class. A UnifiedNativeAd becomes an ad row, and every
        // other element is cast to ItemChannel in onBindViewHolder, so the list must contain only
        // these two classes.
        Object recyclerViewItem = dataList.get(position);
        if (recyclerViewItem instanceof UnifiedNativeAd) {
            return UNIFIED_NATIVE_AD_VIEW_TYPE;
        }
        return CHANNEL_VIEW_TYPE;
    }
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the data, so the holder casts below rely on the holder
        // having been created for the same position's type.
        int viewType = getItemViewType(position);

        // For channel rows
        if (viewType != UNIFIED_NATIVE_AD_VIEW_TYPE) {
            final ItemRowHolder itemRowHolder = (ItemRowHolder) holder;
            generator = ColorGenerator.MATERIAL;
            singleItem = (ItemChannel) dataList.get(position);

            // The tile shows the first character of the name, so a channel name must be non-empty
            // or charAt(0) throws.
            String firstLetter = String.valueOf(singleItem.getChannelName().charAt(0));
            // getRandomColor picks a fresh colour on each bind, so a row's tile colour can change
            // when it scrolls back into view.
            TextDrawable drawable = TextDrawable.builder().buildRect(firstLetter, generator.getRandomColor());

            itemRowHolder.image.setImageDrawable(drawable);
            itemRowHolder.channelName.setText(singleItem.getChannelName());

            // load custom font
            Typeface TfFont = Typeface.createFromAsset(mContext.getAssets(),"fonts/myrad.otf");
            itemRowHolder.channelName.setTypeface(TfFont);




            // The listener captures this bind's position. At click time, the instanceof check
            // handles the element at that index no longer being a channel; in that case
            // HomeFragment's static adapter is refreshed instead of launching anything.
            itemRowHolder.lyt_parent.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if (dataList.get(position) instanceof ItemChannel) {
                        singleItem = (ItemChannel) dataList.get(position);
                        // Routing depends on which of the three URLs are non-empty. All three open
                        // showAllUrlsDialog. Only 1 and 2 open showFirstAndSecondUrlDialog, only 1
                        // and 3 open showFirstAndThirdUrlDialog, and only 2 and 3 open
                        // showSecondAndThirdUrlDialog. A single URL goes straight to the player.
                        if (!singleItem.getChannelUrl().isEmpty()) {
                            if (!singleItem.getChannelUrl2().isEmpty()) {
                                if(!singleItem.getChannelUrl3().isEmpty()){
                                    showAllUrlsDialog(singleItem);

                                }
                                else {
                                    showFirstAndSecondUrlDialog(singleItem);
                                }

                            } else {
                                if(!singleItem.getChannelUrl3().isEmpty()){
                                    showFirstAndThirdUrlDialog(singleItem);
                                }else {
                                    // Only URL 1 is set: the player gets it under "videoUrl", the
                                    // token under "tok" and the user under "user".
                                    url = singleItem.getChannelUrl();
                                    Intent playerIntent = new Intent(mContext, player.class);
                                    toke = singleItem.getChannelToken();
                                    playerIntent.putExtra("tok", toke);
                                    playerIntent.putExtra("videoUrl", url);
                                    playerIntent.putExtra("user", singleItem.getUser() );
                                    mContext.startActivity(playerIntent);
                                }

                            }
                        } else {
                            if (!singleItem.getChannelUrl2().isEmpty()) {
                                if(!singleItem.getChannelUrl3().isEmpty()){
                                    showSecondAndThirdUrlDialog(singleItem);
                                }else {
                                    // Only URL 2 is set, and it goes to the player with the same
                                    // extras.
                                    url = singleItem.getChannelUrl2();
                                    Intent playerIntent = new Intent(mContext, player.class);
                                    playerIntent.putExtra("videoUrl", url);
                                    toke = singleItem.getChannelToken();
                                    playerIntent.putExtra("tok", toke);
                                    playerIntent.putExtra("user",singleItem.getUser());
                                    mContext.startActivity(playerIntent);
                                }

                            } else {
                                // Reached whenever URLs 1 and 2 are both empty, so URL 3 is sent
                                // even when it is empty as well.
                                url = singleItem.getChannelUrl3();
                                Intent playerIntent = new Intent(mContext, player.class);
                                playerIntent.putExtra("videoUrl", url);
                                toke = singleItem.getChannelToken();
                                playerIntent.putExtra("tok", toke);
                                playerIntent.putExtra("user",singleItem.getUser());
                                mContext.startActivity(playerIntent);
                            }

                        }
                    }else
                        HomeFragment.channelAdapter.notifyDataSetChanged();
                }
            });
            itemRowHolder.textMenu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The item is looked up again at click time because singleItem may have been
                    // overwritten by later binds; the menu's choice reloads it from channel.
                    final ItemChannel channel = (ItemChannel) dataList.get(position);
                    singleItem = channel;
                    PopupMenu popup = new PopupMenu(mContext, itemRowHolder.textMenu);
                    popup.inflate(R.menu.options_menu);
                    Menu menu_opts = popup.getMenu();
                    // The favourite lookup decides which single option stays visible: a saved
                    // channel shows only remove, and an unsaved one shows only add.
                    if (databaseHelper.getFavouriteById(singleItem.getId()))
                        menu_opts.findItem(R.id.option_add_favourite).setVisible(false);
                    else
                        menu_opts.findItem(R.id.option_remove_favourite).setVisible(false);

                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            singleItem = channel;
                            switch (item.getItemId()) {
                                case R.id.option_add_favourite:
                                    // Copies each channel field into a favourites row. The second
                                    // and third URLs are stored under channel_url1 and
                                    // channel_url2, so the column suffix is one less than the
                                    // getter's.
                                    ContentValues values = new ContentValues();
                                    values.put("id", singleItem.getId());
                                    values.put("channel_title", singleItem.getChannelName());
                                    values.put("image", singleItem.getImage());
                                    values.put("channel_url", singleItem.getChannelUrl());
                                    values.put("channel_url1", singleItem.getChannelUrl2());
                                    values.put("channel_url2", singleItem.getChannelUrl3());
                                    values.put("agent", singleItem.getUser());
                                    values.put("token_num", singleItem.getChannelToken());
                                    // Inserts into the "favourite" table. Pressing add twice for
                                    // the same id depends on DatabaseHelper's insert behaviour.
                                    databaseHelper.addFavourite("favourite", values, null);
                                    Toast.makeText(mContext, mContext.getString(R.string.favourite_add), Toast.LENGTH_SHORT).show();
                                    break;
                                case R.id.option_remove_favourite:
                                    databaseHelper.removeFavouriteById(singleItem.getId());
                                    Toast.makeText(mContext, mContext.getString(R.string.favourite_remove), Toast.LENGTH_SHORT).show();
                                    break;
                                default:
                                    break;
                            }
                            // Returns false, reporting the item click as not consumed, after the
                            // chosen action has already run.
                            return false;
                        }
                    });
                    popup.show();
                }
            });

        } else {   /*populate native ads*/
            // Ad rows only forward the ad object and its view to populateNativeAdView.
            UnifiedNativeAdViewHolder adsHolder = (UnifiedNativeAdViewHolder) holder;
            UnifiedNativeAd nativeAd = (UnifiedNativeAd) dataList.get(position);
            populateNativeAdView(nativeAd, adsHolder.getAdView());
        }
    }

    /**
     * Fills the headline view with the ad's headline in the custom font, and the image view with a
     * letter tile built like the channel tiles. The headline must therefore be non-empty. The
     * view's headline and image views must already be set, or the casts fail on null.
     */
    private void populateNativeAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        generator = ColorGenerator.MATERIAL;
        String stringLetter = String.valueOf(nativeAd.getHeadline().charAt(0));
        TextDrawable drawable = TextDrawable.builder().buildRect(stringLetter, generator.getRandomColor());
                Typeface TfFont = Typeface.createFromAsset(mContext.getAssets(),"fonts/myrad.otf");

        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getHeadlineView()).setTypeface(TfFont);
        ((ImageView) adView.getImageView()).setImageDrawable(drawable);

        // Called after the asset views are filled, so that the ad object is associated with a view
        // that already shows its content.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return (null != dataList ? dataList.size() : 0);
    }

    /**
     * Shown when all three URLs are set. It uses msg_dialog, whose first three buttons start the
     * player with URL 1, 2 or 3 and whose fourth button only closes the dialog.
     */
    private void showAllUrlsDialog(final ItemChannel singleItems) {
        final Dialog mDialog = new Dialog(mContext, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.msg_dialog);
        Button button = mDialog.findViewById(R.id.btn_submit);
        Button button1 = mDialog.findViewById(R.id.btn_submit2);
        Button button2 = mDialog.findViewById(R.id.btn_submit3);
        Button button3 = mDialog.findViewById(R.id.btn_submit4);

        // One Intent is shared by the three play buttons. Reusing it works because each listener
        // rewrites all three extras before starting.
        final Intent playerIntent = new Intent(mContext, player.class);


        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                url = singleItems.getChannelUrl();
                playerIntent.putExtra("videoUrl", url);
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                // Dismissed after the launch so that the dialog does not remain over the list when
                // the user returns.
                mDialog.dismiss();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                url = singleItems.getChannelUrl2();
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("videoUrl", url);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });

        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                url = singleItems.getChannelUrl3();
                playerIntent.putExtra("videoUrl", url);
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });


        button3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel button: closes the dialog without starting anything.
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Shown when only URLs 1 and 2 are set. It uses msg2_dialog: btn_submit plays URL 1,
     * btn_submit2 plays URL 2 and btn_submit4 cancels.
     */
    private void showFirstAndSecondUrlDialog(final ItemChannel singleItems) {
        final Dialog mDialog = new Dialog(mContext, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.msg2_dialog);
        Button button = mDialog.findViewById(R.id.btn_submit);
        Button button1 = mDialog.findViewById(R.id.btn_submit2);
        Button button2 = mDialog.findViewById(R.id.btn_submit4);

        final Intent playerIntent = new Intent(mContext, player.class);


        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                url = singleItems.getChannelUrl();
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("videoUrl", url);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                url = singleItems.getChannelUrl2();
                playerIntent.putExtra("videoUrl", url);
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });


        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel button: only closes the dialog.
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Shown when only URLs 1 and 3 are set. It uses msg3_dialog, where the second button,
     * btn_submit2, plays URL 3 rather than URL 2.
     */
    private void showFirstAndThirdUrlDialog(final ItemChannel singleItems) {
        final Dialog mDialog = new Dialog(mContext, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.msg3_dialog);
        Button button = mDialog.findViewById(R.id.btn_submit);
        Button button1 = mDialog.findViewById(R.id.btn_submit2);
        Button button2 = mDialog.findViewById(R.id.btn_submit4);

        final Intent playerIntent = new Intent(mContext, player.class);


        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                url = singleItems.getChannelUrl();
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("videoUrl", url);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picks URL 3 even though this is the dialog's second button, since URL 2 is empty
                // on this path.
                url = singleItems.getChannelUrl3();
                playerIntent.putExtra("videoUrl", url);
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });


        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel button: only closes the dialog.
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

    /**
     * Shown when URL 1 is empty and URLs 2 and 3 are set. It uses msg4_dialog, whose first button
     * plays URL 2 and whose second plays URL 3.
     */
    private void showSecondAndThirdUrlDialog(final ItemChannel singleItems) {
        final Dialog mDialog = new Dialog(mContext, R.style.Theme_AppCompat_Translucent);
        mDialog.setContentView(R.layout.msg4_dialog);
        Button button = mDialog.findViewById(R.id.btn_submit);
        Button button1 = mDialog.findViewById(R.id.btn_submit2);
        Button button2 = mDialog.findViewById(R.id.btn_submit4);

        final Intent playerIntent = new Intent(mContext, player.class);


        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The first button maps to URL 2 here because URL 1 is empty on this path.
                url = singleItems.getChannelUrl2();
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("videoUrl", url);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });

        button1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                url = singleItems.getChannelUrl3();
                playerIntent.putExtra("videoUrl", url);
                toke = singleItems.getChannelToken();
                playerIntent.putExtra("tok", toke);
                playerIntent.putExtra("user",singleItems.getUser());
                mContext.startActivity(playerIntent);
                mDialog.dismiss();
            }
        });


        button2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel button: only closes the dialog.
                mDialog.dismiss();
            }
        });

        mDialog.show();
    }

}
