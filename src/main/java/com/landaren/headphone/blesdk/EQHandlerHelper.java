/*
 * EQ handler contract: init and deInit bracket use, band values are saved or reset, and listeners
 * receive updates as float arrays.
 */
package com.landaren.headphone.blesdk;

public interface EQHandlerHelper {

    public void resetEQValue();

    public void saveEQValue(float[] array);

    public void  init();

    public void addEQNotifyListener(EQNotifyListener listener);


    public static interface EQNotifyListener{
        public void  handleEQUpdate(float[] value);
    }

    void deInit();
}
