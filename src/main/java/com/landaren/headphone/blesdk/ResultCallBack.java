package com.landaren.headphone.blesdk;

/**
 * Holds one write-result callback and one read-result callback, whose success carries a
 * ResultBean; each setter replaces whatever callback was stored before.
 */
public class ResultCallBack {


    public SetDataCallBack mSetDataCallBack;

    public void setSetDataCallBack(SetDataCallBack setDataCallBack) {
        mSetDataCallBack = setDataCallBack;
    }

    public GetBleCallBack mGetBleCallBack;

    public void getBleCallBack(GetBleCallBack getBleCallBack) {
        mGetBleCallBack = getBleCallBack;
    }

    //设置蓝牙自定义接口
    interface SetDataCallBack {
        void success();

        void error(int error);
    }

    //获取蓝牙数据自定义接口
    public interface GetBleCallBack {
        void success(ResultBean resultBean);

        void error(int error);
    }
}
