/*
 * Loads local image files on request. When a ChooselocalimageAction of type action_getlocalimage
 * arrives, the store reads its Integer payload and asks ChooselocalimageStoreUtil for the matching
 * files. It caches them in fileList and emits change events, and views then read the list through
 * getFileList.
 */
package com.valvoro.androidFlux.stores;

import android.content.Context;

import com.valvoro.androidFlux.actions.Action;
import com.valvoro.util.imagelocal.action.ChooselocalimageAction;
import com.valvoro.util.imagelocal.model.LocalFileImageBean;
import com.valvoro.util.imagelocal.util.ChooselocalimageStoreUtil;

import java.util.List;

public class ChooselocalimageStore extends Store{

    Context context;

    ChooselocalimageStoreUtil storeUtil;
    List<LocalFileImageBean> fileList;

    public ChooselocalimageStore(Context context) {
        this.context=context;
        this.storeUtil =new ChooselocalimageStoreUtil(context);
    }

    @Override
    public StoreChangeEvent changeEvent(String name,Object temp) {
        return new MainStoreEvent(name,temp);
    }

    @Override
    public void onAction(Action action) {
        if (action instanceof ChooselocalimageAction){
            String type=action.getType();
            ChooselocalimageAction.ChooselocalimageEntity chooselocalimageEntity=(ChooselocalimageAction.ChooselocalimageEntity)action.getData();
            switch (type){
                case "action_getlocalimage":
                    // The payload object must be an Integer; a null payload or another type throws
                    // here.
                    int type_=(Integer)chooselocalimageEntity.getObject();
                    fileList = storeUtil.getVideosImages(type_);
                    // This event name ends with a space, so listeners must match the literal
                    // exactly.
                    emitStoreChange("action_getlocalimage_successful ", null);
                    break;
            }
            // This runs for every ChooselocalimageAction, so action_getlocalimage emits two events
            // in order: the success name, then its own type.
            emitStoreChange(type, null);

        }
    }

    public class MainStoreEvent extends StoreChangeEvent{

        public MainStoreEvent(String eventName, Object data) {
            super(eventName, data);
        }
    }

    /**
     * Returns null until the first action_getlocalimage has been handled.
     */
    public List<LocalFileImageBean> getFileList(){
        return fileList;
    }
}
