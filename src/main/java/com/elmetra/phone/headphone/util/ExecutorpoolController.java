/*
 * Lazily creates one shared fixed pool of 35 worker threads and runs submitted tasks on it.
 * getInstance is synchronized so that concurrent first calls still create only one controller.
 */
package com.elmetra.phone.headphone.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ExecutorpoolController {
    private static ExecutorpoolController executorpoolController;
    private ExecutorService executorService;
    public ExecutorpoolController (){
        executorService = Executors.newFixedThreadPool(35);
    }

    public static synchronized ExecutorpoolController getInstance(){
        if(executorpoolController==null){
            executorpoolController = new ExecutorpoolController();
        }
        return executorpoolController;
    }

    public void execAction(Runnable runnable){
        // The Future returned by submit is discarded, so an exception thrown by the task stays
        // inside it and is not rethrown or logged here.
        executorService.submit(runnable);
    }
}
