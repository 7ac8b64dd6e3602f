/*
 * Runs the screen where a customer rates a goods order ("G") or a service order ("S") and attaches
 * up to four photos. onCreate reads the order id and type from the intent, wires the rating bars
 * to the text views that mirror them, and asks the server for the order detail and the photo
 * upload category. All replies come back to one Handler, which switches on the message code. When
 * details arrive it fills in the worker or taker panel. On submit it sends one or two evaluations
 * and counts the replies, and once every reply is in it locks the form and tells the order lists
 * to refresh. Each photo slot opens the gallery, uploads the picked file, and stores the returned
 * file id in the slot's tag, which buildImagesTag later joins into the evaluation.
 */
package com.lanvevio.anjia.activities.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.alibaba.fastjson.JSON;
import com.lanvevio.anjia.R;
import com.lanvevio.anjia.common.HandlerManager;
import com.lanvevio.anjia.common.MyAppCompatActivity;
import com.lanvevio.anjia.data.Order;
import com.lanvevio.anjia.fragments.order.OrderFragment;
import com.lanvevio.anjia.models.Result;
import com.lanvevio.anjia.models.evaluate.EvaluateModel;
import com.lanvevio.anjia.models.goods.GoodsOrderModel;
import com.lanvevio.anjia.models.media.MediaCenterModel;
import com.lanvevio.anjia.models.order.OrderDetailModel;
import com.lanvevio.anjia.models.order.ServiceOrderDetailModel;
import com.lanvevio.anjia.utils.FileUtil;
import com.lanvevio.anjia.views.ImageViewEx;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import app.account.AccountApi;
import app.account.MediaCategoryRepository;
import app.data.ApiEndpoints;
import app.data.KeyValueStore;
import app.dialog.AlertDialogHelper;
import app.order.list.WorkerWaitEvaluateOrderFragment;
import app.order.list.OrderEvaluateFragment;
import app.order.list.WorkerAllOrderFragment;
import app.util.DateUtils;
import app.util.PermissionUtils;

import adapter.WaitEvaluateAdapter;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.util.List;

public class PublicOrderWaitEvaluateActivity extends MyAppCompatActivity {
    /**
     * Holds the goods lines of a "G" order, filled through goodsAdapter when the ORDER_DETAIL
     * reply arrives.
     */
    private RecyclerView orderListView;
    private Handler messageHandler;
    private TextView titleView;
    private ImageButton backButton;

    private ViewGroup layoutGoods;
    private ViewGroup layoutService;
    private TextView goodsTotalView;
    private TextView goodsSpeedView;
    private TextView goodsServiceView;
    private TextView goodsView;
    private RatingBar goodTotalRatingBar;
    private RatingBar goodsSpeedRatingBar;
    private RatingBar goodsServiceRatingBar;
    private EditText goodsEditText;

    private ImageViewEx workerIconView;
    private TextView workerNickView;
    private TextView orderNameView;
    private TextView speedView;
    private TextView effView;
    private TextView attitudeView;
    private TextView needEvView;
    private RatingBar speedRatingBar;
    private RatingBar effRatingBar;
    private RatingBar attitudeRatingBar;
    private EditText needEvEditText;

    private Button submitButton;
    // Evaluation replies still due for the last submit, and the successful one among them.
    private int pendingEvaluations = 0;
    private Result evaluated = null;
    private Button modifyEvButton;
    private Button addEvButton;
    private Button confirmButton;
    private ViewGroup layoutBottom;

    private ViewGroup layoutAddImg;
    private ImageViewEx loadingImageView0;
    private ImageViewEx loadingImageView1;
    private ImageViewEx loadingImageView2;
    private ImageViewEx loadingImageView3;

    /**
     * The capture file stays null in the shown code; the picked image is tracked through imageUri
     * instead.
     */
    private File imageFile = null;
    private Uri imageUri = null;
    /**
     * Index 0..3 of the photo slot last tapped. setImageViewsEnabled and the upload reply both act
     * on the slot this names, and the permission callbacks reopen the picker for it.
     */
    private int imageIndex = 0;
    /**
     * Upload category for photos; it stays empty until the MEDIA_GET_CATEGORY reply arrives, so an
     * upload started before then is sent with "".
     */
    private String uploadCategory = "";

    /**
     * Passed to setResult in finish. It starts at 0 (Activity.RESULT_CANCELED) and becomes 160
     * once loadImage has shown an uploaded photo.
     */
    private int resultCode = 0;
    /**
     * "G" or "S" from the intent; most branches below compare it with equals, so a missing extra
     * makes those calls throw.
     */
    private String orderType;

    private WaitEvaluateAdapter goodsAdapter;

    /**
     * At most one of these two is filled, from ORDER_DETAIL for "G" or SERVICE_ORDER_DETAIL for
     * "S"; submit does nothing until the matching one is non-null.
     */
    private OrderDetailModel orderDetail;
    private ServiceOrderDetailModel serviceOrderDetail;

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        setContentView( R.layout.activity_public_order_wait_evaluate );

        initViews();

        // Both extras must be set by the caller: the id selects the order to load and the type
        // selects both the request and the layout.
        String orderId = getIntent().getStringExtra( "id" );
        orderType = getIntent().getStringExtra( "type" );

        // A service order has no goods to rate, so the whole goods section is hidden from the
        // start.
        if ( orderType != null && orderType.equals( "S" ) ) {
            layoutGoods.setVisibility( View.GONE );
        }

        goodsAdapter = new WaitEvaluateAdapter( PublicOrderWaitEvaluateActivity.this );
        orderListView.setAdapter( goodsAdapter );

        // Seeds the texts that buildEvaluateModel reads the ratings from, so a bar the user never
        // touches still submits a value rather than empty text.
        goodsTotalView.setText( "5" );
        goodsSpeedView.setText( "5" );
        goodsServiceView.setText( "5" );

        // The service ratings start with the same value in a different text form; the bar
        // listeners below replace each with the float text, e.g. "4.5".
        speedView.setText( "5.0" );
        effView.setText( "5.0" );
        attitudeView.setText( "5.0" );

        backButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                finish();
            }
        } );

        // Each bar listener copies the new rating into its paired text view; the views, not the
        // bars, are what the submitted model uses.
        goodTotalRatingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean b ) {
                goodsTotalView.setText( rating + "" );
            }
        } );

        goodsSpeedRatingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean b ) {
                goodsSpeedView.setText( rating + "" );
            }
        } );

        goodsServiceRatingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean b ) {
                goodsServiceView.setText( rating + "" );
            }
        } );

        attitudeRatingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean b ) {
                attitudeView.setText( rating + "" );
            }
        } );

        speedRatingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean b ) {
                speedView.setText( rating + "" );
            }
        } );

        effRatingBar.setOnRatingBarChangeListener( new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged( RatingBar ratingBar, float rating, boolean b ) {
                effView.setText( rating + "" );
            }
        } );

        // Each slot disables itself before opening the picker so a second tap cannot start another
        // pick; onResume turns all four back on.
        loadingImageView0.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                view.setEnabled( false );
                pickImage( 0 );
            }
        } );

        loadingImageView1.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                view.setEnabled( false );
                pickImage( 1 );
            }
        } );

        loadingImageView2.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                view.setEnabled( false );
                pickImage( 2 );
            }
        } );

        loadingImageView3.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                view.setEnabled( false );
                pickImage( 3 );
            }
        } );

        submitButton.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View view ) {
                // Without the loaded detail there is no order id or assessee to send, so the tap
                // is ignored and the button stays enabled.
                if ( ( orderType.equals( "G" ) && orderDetail == null ) || ( orderType.equals( "S" ) && serviceOrderDetail == null ) )
                    return;
                // Sets how many ORDER_EVALUATE replies to wait for: 2 for a goods order with a
                // worker (goods plus worker evaluation), otherwise 1.
                pendingEvaluations = orderType.equals( "G" ) && orderDetail.getWorker() != null ? 2 : 1;
                // Submit stays disabled until every ORDER_EVALUATE reply of this submit has
                // arrived, success or not.
                submitButton.setEnabled( false );
                // Builds the evaluation for the screen's own type first; for "S" this is the taker
                // evaluation, for "G" the goods evaluation.
                EvaluateModel model = buildEvaluateModel( orderType );

                Order order = new Order( PublicOrderWaitEvaluateActivity.this );
                order.setHandler( messageHandler );
                order.evaluateOrder( model );

                // Goods orders send two evaluations through the same Order and handler: the goods
                // evaluation and, if the order has a worker, a worker evaluation built with "S".
                // Each reply arrives separately as ORDER_EVALUATE; the handler acts once the last
                // one is in, on success if any of them succeeded.
                if ( orderType.equals( "G" ) ) {
                    if ( orderDetail.getWorker() != null ) {
                        EvaluateModel workerEvaluation = buildEvaluateModel( "S" );

                        order.evaluateOrder( workerEvaluation );
                    }
                }
            }
        } );

        // The handler is created on the thread running onCreate, so every reply below, and every
        // view change in it, runs on that thread.
        if ( messageHandler == null )
            messageHandler = new Handler() {
                @Override
                public void handleMessage( @NonNull Message msg ) {
                    super.handleMessage( msg );

                    // A service detail fills the taker panel; a failed or null reply only shows a
                    // delayed message and leaves serviceOrderDetail null, which keeps submit
                    // inert.
                    if ( msg.what == HandlerManager.getMsgCode( HandlerManager.MsgWhat.SERVICE_ORDER_DETAIL ) ) {
                        Result result = ( Result ) msg.obj;

                        if ( result != null && result.getStatus() == 1 ) {
                            // If parsing yields null, refreshTakerInfo is skipped and the panel
                            // keeps its layout defaults.
                            serviceOrderDetail = JSON.parseObject( result.getData(), ServiceOrderDetailModel.class );

                            if ( serviceOrderDetail != null ) refreshTakerInfo();
                        } else
                            AlertDialogHelper.showMessageDelayed( PublicOrderWaitEvaluateActivity.this, "获取师傅待评价详情错误", 800L );
                    } else if ( msg.what == HandlerManager.getMsgCode( HandlerManager.MsgWhat.ORDER_DETAIL ) ) {
                        Result result = ( Result ) msg.obj;

                        if ( result != null && result.getStatus() == 1 ) {
                            // A goods detail fills both the worker panel and the goods list.
                            orderDetail = JSON.parseObject( result.getData(), OrderDetailModel.class );

                            if ( orderDetail != null ) {
                                refreshWorkerInfo();
                                try {
                                    List<GoodsOrderModel> list = orderDetail.getDetailList();

                                    // The list is handed to the adapter and announced as inserted
                                    // from position 0, so the adapter is expected to hold no rows
                                    // before this reply; any exception here is reported as a
                                    // response format error.
                                    goodsAdapter.setList( list );
                                    goodsAdapter.notifyItemRangeInserted( 0, goodsAdapter.getItemCount() );
                                } catch ( Exception e ) {
                                    new SweetAlertDialog( PublicOrderWaitEvaluateActivity.this, SweetAlertDialog.ERROR_TYPE )
                                            .setContentText( PublicOrderWaitEvaluateActivity.this.getResources().getString( R.string.response_format_error ) )
                                            .show();
                                }
                            }
                        } else
                            AlertDialogHelper.showMessageDelayed( PublicOrderWaitEvaluateActivity.this, "获取待评价详情错误", 800L );
                    } else if ( msg.what == HandlerManager.getMsgCode( HandlerManager.MsgWhat.ORDER_EVALUATE ) ) {
                        // Counts down one submit. A successful reply is kept in evaluated; a
                        // failed one is only counted. Example for a goods order with a worker:
                        // pending starts at 2, the goods reply fails (pending 1, return), then the
                        // worker reply succeeds (pending 0), so the code below runs with the
                        // success result.
                        Result reply = ( Result ) msg.obj;
                        if ( reply != null && reply.getStatus() == 1 ) evaluated = reply;
                        // Returns while replies are still due, so the button, the lock and the
                        // refresh messages wait for the last reply.
                        if ( --pendingEvaluations > 0 ) return;
                        submitButton.setEnabled( true );

                        // evaluated is cleared before acting so the next submit starts without a
                        // stale success.
                        Result result = evaluated;
                        evaluated = null;

                        if ( result != null && result.getStatus() == 1 ) {
                            // On success the form is locked so the same order cannot be rated
                            // twice from this screen.
                            refreshLockedState();

                            // The REFRESH message carries the order type as obj so OrderFragment's
                            // shared handler can tell which list changed.
                            Message toOrderListGoodsMsg = Message.obtain();

                            toOrderListGoodsMsg.what = HandlerManager.getMsgCode( HandlerManager.MsgWhat.REFRESH );
                            toOrderListGoodsMsg.obj = orderType;

                            // Service orders also show the server's message and mark two worker
                            // order list fragments for refresh through KeyValueStore; goods orders
                            // mark only the evaluate list.
                            if ( orderType.equals( "S" ) ) {
                                AlertDialogHelper.showMessageDelayed( PublicOrderWaitEvaluateActivity.this, result.getMessage(), 2000L );

                                KeyValueStore.putByName( WorkerWaitEvaluateOrderFragment.class.getCanonicalName(), "REFRESH" );
                                KeyValueStore.putByName( WorkerAllOrderFragment.class.getCanonicalName(), "REFRESH" );
                                OrderFragment.getSharedHandler().sendMessage( toOrderListGoodsMsg );
                            } else if ( orderType.equals( "G" ) ) {
                                KeyValueStore.putByName( OrderEvaluateFragment.class.getCanonicalName(), "REFRESH" );
                                OrderFragment.getSharedHandler().sendMessage( toOrderListGoodsMsg );

                            }
                        }
                    } else if ( msg.what == HandlerManager.getMsgCode( HandlerManager.MsgWhat.ACCOUNT_UPLOAD_FILE ) ) {
                        Result result = ( Result ) msg.obj;

                        // Re-enables only the slot named by imageIndex, which the upload wrapper
                        // sets to the slot of this upload while this runs.
                        setImageViewsEnabled( true );

                        if ( result != null && result.getStatus() == 1 ) {
                            // Even with status 1, only a message of "1" counts as a stored file;
                            // any other message is shown to the user as it stands.
                            if ( result.getMessage().equals( "1" ) ) {
                                List<MediaCenterModel.MediaInfo> infoList = JSON.parseArray( result.getData(), MediaCenterModel.MediaInfo.class );
                                // The file id defaults to 0 when the reply data holds no media
                                // entry, and 0 is then stored as the slot's tag.
                                long fileId = 0;

                                if ( infoList != null && infoList.size() > 0 ) {
                                    MediaCenterModel.MediaInfo info = infoList.get( 0 );
                                    fileId = info.getId();
                                }

                                // The slot's preview comes from the local picked URI, and the tag
                                // receives the server id that buildImagesTag will send; an
                                // imageIndex outside 0..3 updates nothing.
                                switch ( imageIndex ) {
                                    case 0:
                                        loadImage( imageUri, loadingImageView0 );
                                        loadingImageView0.setTag( fileId );
                                        break;
                                    case 1:
                                        loadImage( imageUri, loadingImageView1 );
                                        loadingImageView1.setTag( fileId );
                                        break;
                                    case 2:
                                        loadImage( imageUri, loadingImageView2 );
                                        loadingImageView2.setTag( fileId );
                                        break;
                                    case 3:
                                        loadImage( imageUri, loadingImageView3 );
                                        loadingImageView3.setTag( fileId );
                                        break;
                                }

                                //上传完成删除图片
                                {
                                    // Clears every file in the app's external "card" directory
                                    // after each successful upload, not only the file just sent.
                                    File file = getExternalFilesDir( "card" );

                                    FileUtil.deleteFilesIn( file.getPath() );
                                }

                                AlertDialogHelper.showResMessageDelayed( PublicOrderWaitEvaluateActivity.this, R.string.modify_img_success, 800L );
                            } else {
                                AlertDialogHelper.showMessageDelayed( PublicOrderWaitEvaluateActivity.this, result.getMessage(), 2000L );
                            }
                        } else
                            AlertDialogHelper.showMessageDelayed( PublicOrderWaitEvaluateActivity.this, "请求上传图片错误", 800L );
                    } else if ( msg.what == HandlerManager.getMsgCode( HandlerManager.MsgWhat.MEDIA_GET_CATEGORY ) ) {
                        Result result = ( Result ) msg.obj;

                        if ( result != null && result.getStatus() == 1 ) {
                            // The reply data is kept as the category string for every later
                            // upload.
                            uploadCategory = result.getData();
                        } else if ( result != null ) {
                            AlertDialogHelper.showMessageDelayed( PublicOrderWaitEvaluateActivity.this, result.getMessage(), 2000L );
                        }
                    }
                }
            };

        // Detail and category requests are only sent with a signed-in account; otherwise both
        // details stay null and submit never sends anything.
        if ( AccountApi.accountModel != null ) {
            Order order = new Order( this );
            order.setHandler( messageHandler );
            // the category the photos are uploaded under comes back as MEDIA_GET_CATEGORY
            MediaCategoryRepository categoryRepository = new MediaCategoryRepository( this );
            categoryRepository.setHandler( messageHandler );
            categoryRepository.loadMediaByCategory( "User" );

            // Only the detail request for the screen's type is sent, so only one of the two detail
            // replies is ever handled.
            if ( orderType.equals( "S" ) ) {
                order.getServiceOrderDetail( orderId );
            }

            if ( orderType.equals( "G" ) ) {
                order.getOrderDetail( orderId );
            }
        }
    }

    @Override
    public void finish() {
        // Every way out of the screen, including the back button, reports resultCode to the
        // caller.
        setResult( resultCode );

        super.finish();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, @Nullable Intent data ) {
        super.onActivityResult( requestCode, resultCode, data );
        Uri fileUri;
        // Request code 254 is the one pickImage passes to startActivityForResult; a cancelled pick
        // leaves every state unchanged.
        if ( requestCode == 254 && resultCode == RESULT_OK ) {
            imageUri = data.getData();
            fileUri = imageUri;

            // The content URI is turned into a file path for the upload; a blank path skips the
            // upload and leaves the slot disabled.
            String newPath = DateUtils.getFilePathFromUri( this, fileUri );

            try {
                if ( !DateUtils.isBlank( newPath ) ) {
                    setImageViewsEnabled( false );

                    AccountApi api = new AccountApi( this );
                    // The reply is handled with the slot and picture of this upload, even when
                    // another slot was picked meanwhile.
                    final int slot = imageIndex;
                    final Uri uri = imageUri;
                    api.setHandler( new Handler() {
                        @Override
                        public void handleMessage( @NonNull Message msg ) {
                            // The reply is handled synchronously on the same thread, so swapping
                            // imageIndex and imageUri in, running the shared handler, and swapping
                            // them back is seen by no other code. Example: slot 1 uploads, the
                            // user then taps slot 3 (imageIndex 3), and the reply still updates
                            // slot 1 before imageIndex returns to 3.
                            int pickedSlot = imageIndex;
                            Uri pickedUri = imageUri;
                            imageIndex = slot;
                            imageUri = uri;
                            // After onDestroy has cleared messageHandler, a late upload reply is
                            // dropped.
                            if ( messageHandler != null ) messageHandler.handleMessage( msg );
                            imageIndex = pickedSlot;
                            imageUri = pickedUri;
                        }
                    } );
                    api.uploadFile( newPath, uploadCategory );
                }
            } catch ( Exception e ) {
                e.printStackTrace();
            }
        } else if ( requestCode == 2 ) {
            // On request code 2 the picker is reopened for the stored slot only if all-files
            // access is now granted.
            if ( PermissionUtils.hasAllFilesAccess() ) {
                pickImage( imageIndex );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult( int requestCode, String[] permissions, int[] grantResults ) {
        super.onRequestPermissionsResult( requestCode, permissions, grantResults );
        // Only the first permission in the callback is checked. pickImage asks for one permission
        // at a time, so granting read calls pickImage again, which then asks for write, and
        // granting that opens the picker.
        if ( permissions.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED ) {
            String permission = permissions[0];
            if ( permission.equals( Manifest.permission.WRITE_EXTERNAL_STORAGE ) || permission.equals( Manifest.permission.READ_EXTERNAL_STORAGE ) )
                pickImage( imageIndex );
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if ( messageHandler != null ) {
            // Drops queued replies and clears the field, so the upload wrapper's null check stops
            // late messages from reaching the old screen's views.
            messageHandler.removeCallbacksAndMessages( null );
            messageHandler = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // All four slots and the goods list become clickable again on each return to the screen,
        // which also undoes the disabling done by the slot click handlers.
        loadingImageView0.setEnabled( true );
        loadingImageView1.setEnabled( true );
        loadingImageView2.setEnabled( true );
        loadingImageView3.setEnabled( true );

        goodsAdapter.setClickable( true );
    }

    private void loadImage( Uri uri, ImageViewEx imageView ) {
        try {
            // Disk caching is turned off, so each load reads the picked image again; the launcher
            // icon stands in while loading and on error.
            RequestBuilder requestBuilder = Glide.with( this ).load( uri );
            requestBuilder = ( RequestBuilder ) requestBuilder.diskCacheStrategy( DiskCacheStrategy.NONE );
            requestBuilder = ( RequestBuilder ) requestBuilder.placeholder( R.mipmap.ic_launcher_round );
            requestBuilder = ( RequestBuilder ) requestBuilder.error( R.mipmap.ic_launcher_round );

            requestBuilder.into( imageView );

            // Marks that a photo has been shown, so finish reports 160 to the calling activity.
            resultCode = 160;
        } catch ( Exception e ) {
            e.printStackTrace();
        }
    }

    private void pickImage( int index ) {
        // The tapped slot is recorded first, so the permission retries reopen the picker for it.
        imageIndex = index;

        // Read access is checked and requested before write access; each request returns here, and
        // the permission callback restarts the chain.
        if ( PermissionUtils.indexOfDeniedPermission( this, Manifest.permission.READ_EXTERNAL_STORAGE ) != -1 ) {
            PermissionUtils.requestPermissions( this, Manifest.permission.READ_EXTERNAL_STORAGE );
            return;
        }

        if ( PermissionUtils.indexOfDeniedPermission( this, Manifest.permission.WRITE_EXTERNAL_STORAGE ) != -1 ) {
            PermissionUtils.requestPermissions( this, Manifest.permission.WRITE_EXTERNAL_STORAGE );
            return;
        }

        //调用相册
        startActivityForResult(
                new Intent( Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI ),
                254
        );
    }

    private String buildImagesTag() {
        // Joins the tags of slots 0 to 3 in order, each wrapped as "@id@|". Example: slot 0 tagged
        // 11 and slot 2 tagged 42 give "@11@|@42@|". Untagged slots are skipped, and with no
        // photos the result is the empty string.
        String imgs = new String();

        if ( loadingImageView0.getTag() != null ) {
            imgs += "@" + loadingImageView0.getTag() + "@|";
        }

        if ( loadingImageView1.getTag() != null ) {
            imgs += "@" + loadingImageView1.getTag() + "@|";
        }

        if ( loadingImageView2.getTag() != null ) {
            imgs += "@" + loadingImageView2.getTag() + "@|";
        }

        if ( loadingImageView3.getTag() != null ) {
            imgs += "@" + loadingImageView3.getTag() + "@|";
        }

        return imgs;
    }

    private EvaluateModel buildEvaluateModel( String orderType ) {
        EvaluateModel model = new EvaluateModel();

        // Both ids are "0" for every evaluation built here.
        model.setId( "0" );
        model.setParentId( "0" );
        String orderId = "";

        // The parameter picks what is rated, while this.orderType tells which detail holds the
        // data. "S" rates the worker or taker with type "A" and the service comment.
        if ( orderType.equals( "S" ) ) {
            model.setType( "A" );
            String content = needEvEditText.getText().toString();

            // A worker evaluation of a goods order takes the worker id and order id from
            // orderDetail and keeps the order type "G".
            if ( this.orderType.equals( "G" ) ) {
                model.setAssesseeId( orderDetail.getWorker().getId() + "" );
                model.setOrderId( orderDetail.getId() );
                model.setOrderType( this.orderType );

            } else {
                model.setAssesseeId( serviceOrderDetail.getTakerId() + "" );
                model.setOrderId( serviceOrderDetail.getId() );
                model.setOrderType( orderType );
            }

            model.setContent( content );
        } else if ( orderType.equals( "G" ) ) {
            model.setType( "G" );
            String content = goodsEditText.getText().toString();
            // The assessee is the goods id of the first detail row; with no detail list it falls
            // back to orderId, which is the empty string here.
            model.setAssesseeId(
                    orderDetail.getDetailList() != null ? orderDetail.getDetailList().get( 0 ).getGoodsId() : orderId
            );

            model.setOrderId( orderDetail.getId() );
            model.setContent( content );
            model.setOrderType( this.orderType );
        } else
            model.setType( "" );

        // The same photo list goes with each evaluation of one submit.
        model.setImages( buildImagesTag() );

        // Ratings are read back from the text views, not from the bars, so these views must keep
        // showing the bar values. A goods evaluation takes the goods views, any other the service
        // views.
        boolean goods = orderType.equals( "G" );
        model.setOverallRating( DateUtils.toInt( ( goods ? goodsTotalView : attitudeView ).getText().toString() ) );
        model.setExpressRating( DateUtils.toInt( ( goods ? goodsSpeedView : speedView ).getText().toString() ) );
        model.setServiceRating( DateUtils.toInt( ( goods ? goodsServiceView : effView ).getText().toString() ) );

        return model;
    }

    private void setImageViewsEnabled( boolean enable ) {
        // Acts only on the slot in imageIndex, leaving the other three as they are.
        switch ( imageIndex ) {
            case 0:
                loadingImageView0.setEnabled( enable );
                break;
            case 1:
                loadingImageView1.setEnabled( enable );
                break;
            case 2:
                loadingImageView2.setEnabled( enable );
                break;
            case 3:
                loadingImageView3.setEnabled( enable );
                break;
        }
    }

    private void refreshWorkerInfo() {
        // A goods order without a worker hides the service panel, which also means submit sends
        // only the goods evaluation.
        if ( orderDetail.getWorker() != null ) {
            layoutService.setVisibility( View.VISIBLE );

            String title;

            workerNickView.setText( orderDetail.getWorker().getWorkerName() );
            // The title is the first character of the real name followed by a fixed suffix, or the
            // suffix alone when the name is blank or null; e.g. a name "Li" gives "L" plus the
            // suffix.
            title = !DateUtils.isBlankOrNull( orderDetail.getWorker().getRealName() ) ? orderDetail.getWorker().getRealName().charAt( 0 ) + "师傅" : "师傅";
            orderNameView.setText( title );

            // The icon URL is built from the worker's icon with the "!worker_head" argument, with
            // a default head drawable as the fallback.
            workerIconView.loadImage(
                    ApiEndpoints.buildUrl(
                            "anjia",
                            orderDetail.getWorker().getIcon(),
                            "!worker_head"
                    ),
                    "worker_head",
                    R.drawable.ctrl_default_head_128px
            );
        } else
            layoutService.setVisibility( View.GONE );
    }

    private void initViews() {
        orderListView = ( RecyclerView ) findViewById( R.id.listOrder );
        layoutGoods = ( ViewGroup ) findViewById( R.id.layoutGoods );
        goodsTotalView = ( TextView ) findViewById( R.id.tvGoodsTotal );
        goodsSpeedView = ( TextView ) findViewById( R.id.tvGoodsSpeed );
        goodsServiceView = ( TextView ) findViewById( R.id.tvGoodsService );
        goodsView = ( TextView ) findViewById( R.id.tvGoods );
        goodTotalRatingBar = ( RatingBar ) findViewById( R.id.rgbGoodTotal );
        goodsSpeedRatingBar = ( RatingBar ) findViewById( R.id.rgbGoodsSpeed );
        goodsServiceRatingBar = ( RatingBar ) findViewById( R.id.rgbGoodsService );
        goodsEditText = ( EditText ) findViewById( R.id.editGoods );
        workerIconView = ( ImageViewEx ) findViewById( R.id.ivWorkerIcon );
        needEvEditText = ( EditText ) findViewById( R.id.editNeedEv );
        workerNickView = ( TextView ) findViewById( R.id.tvWorkerNick );
        orderNameView = ( TextView ) findViewById( R.id.tvOrderName );
        speedView = ( TextView ) findViewById( R.id.tvSpeed );
        effView = ( TextView ) findViewById( R.id.tvEff );
        attitudeView = ( TextView ) findViewById( R.id.tvAttitude );
        needEvView = ( TextView ) findViewById( R.id.tvNeedEv );
        speedRatingBar = ( RatingBar ) findViewById( R.id.rgbSpeed );
        effRatingBar = ( RatingBar ) findViewById( R.id.rgbEff );
        attitudeRatingBar = ( RatingBar ) findViewById( R.id.rgbAttitude );
        layoutService = ( ViewGroup ) findViewById( R.id.layoutService );
        titleView = ( TextView ) findViewById( R.id.tvTitle );
        backButton = ( ImageButton ) findViewById( R.id.btnBack );
        submitButton = ( Button ) findViewById( R.id.btnSubEvaluate );
        modifyEvButton = ( Button ) findViewById( R.id.btnModifyEV );
        addEvButton = ( Button ) findViewById( R.id.btnAddEV );
        confirmButton = ( Button ) findViewById( R.id.btnConfirm );
        layoutBottom = ( ViewGroup ) findViewById( R.id.layoutBottom );
        layoutAddImg = ( ViewGroup ) findViewById( R.id.layoutAddImg );
        loadingImageView0 = ( ImageViewEx ) findViewById( R.id.ivLoading0 );
        loadingImageView1 = ( ImageViewEx ) findViewById( R.id.ivLoading1 );
        loadingImageView2 = ( ImageViewEx ) findViewById( R.id.ivLoading2 );
        loadingImageView3 = ( ImageViewEx ) findViewById( R.id.ivLoading3 );
    }

    private void refreshTakerInfo() {
        // Fills the same panel views as refreshWorkerInfo, but from the taker fields of a service
        // order detail.
        workerIconView.loadImage(
                ApiEndpoints.buildUrl(
                        "anjia",
                        serviceOrderDetail.getTakerIcon(),
                        "!worker_head"
                ),
                "worker_head",
                R.drawable.ctrl_default_head_128px
        );

        workerNickView.setText( serviceOrderDetail.getTakerNick() );

        String title;
        // Same title rule as for a worker: first character of the taker name plus the suffix, or
        // the suffix alone.
        title = !DateUtils.isBlankOrNull( serviceOrderDetail.getTakerName() ) ? serviceOrderDetail.getTakerName().charAt( 0 ) + "师傅" : "师傅";
        orderNameView.setText( title );
    }

    private void refreshLockedState() {
        // Repeats the visibility rules of onCreate and refreshWorkerInfo so the locked form shows
        // the sections that were rated.
        if ( orderType.equals( "S" ) ) {
            layoutGoods.setVisibility( View.GONE );
            layoutService.setVisibility( View.VISIBLE );
        } else if ( orderType.equals( "G" ) ) {
            layoutGoods.setVisibility( View.VISIBLE );

            if ( orderDetail.getWorker() != null )
                layoutService.setVisibility( View.VISIBLE );
            else
                layoutService.setVisibility( View.GONE );
        }

        // Every rating bar, comment field and photo slot is disabled, so nothing can change after
        // the evaluation was accepted.
        goodTotalRatingBar.setEnabled( false );
        goodsSpeedRatingBar.setEnabled( false );
        goodsServiceRatingBar.setEnabled( false );
        goodsEditText.setEnabled( false );

        attitudeRatingBar.setEnabled( false );
        effRatingBar.setEnabled( false );
        speedRatingBar.setEnabled( false );
        needEvEditText.setEnabled( false );

        loadingImageView0.setEnabled( false );
        loadingImageView1.setEnabled( false );
        loadingImageView2.setEnabled( false );
        loadingImageView3.setEnabled( false );

        // Hiding the bottom layout removes the way to submit again.
        layoutBottom.setVisibility( View.GONE );
    }
}
