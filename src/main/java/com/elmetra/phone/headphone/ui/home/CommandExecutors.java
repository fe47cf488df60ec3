/*
 * Runs command writes on one background thread, one at a time with a 100 ms pause after each. A
 * command key still waiting in the queue is not queued again, and the worker removes the key after
 * its write under the same lock addCommand uses.
 */
package com.elmetra.phone.headphone.ui.home;

import com.elmetra.phone.headphone.mgr.CommandManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class  CommandExecutors {

    private ExecutorService executorService;
    private List<String> mCommandList;
    private static CommandExecutors commandExecutors;

    public static CommandExecutors getInstance(){
        if(commandExecutors==null){
            commandExecutors=new CommandExecutors();
        }
        return commandExecutors;
    }

    public CommandExecutors(){
        executorService= Executors.newSingleThreadExecutor();
        mCommandList=new ArrayList<>();
    }

    public synchronized void addCommand(String command, byte[]... params){
        if(mCommandList==null)
            return;
        // Deduplication is by key only, so a second call with a new payload while the first is
        // waiting is dropped and the older payload goes out.
        if(mCommandList.contains(command)){
            return;
        }
        mCommandList.add(command);
        byte[] param=null;
        if(params!=null&&params.length>0){
            param=params[0];
        }
        executorService.submit(new CommandRunnable(command,param));
    }

    class CommandRunnable implements Runnable{
        String command;
        byte[] param;
        public CommandRunnable(String command,byte[] param){
            this.command=command;
            this.param=param;
        }

        @Override
        public void run() {
            try {
                CommandManager.get().WriteBleData(command,param);
                synchronized (CommandExecutors.this) {
                    mCommandList.remove(command);
                }
                // The key is removed before the pause, so it can be queued again while this thread
                // sleeps.
                Thread.sleep(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
