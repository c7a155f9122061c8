/*
 * Runs CuidManager.saveInfo on the manager's executor thread and calls storage.d() in a finally
 * block, so the call happens even when the save throws.
 */
package app.device.id;

import com.baidu.mobstat.bw;

public class SaveInfoTask implements Runnable {

	public final bw.a_2 info;
	public final CuidManager manager;


    public SaveInfoTask(CuidManager manager, bw.a_2 cuidV270Info) {
        this.manager = manager;
        this.info = cuidV270Info;
    }

    @Override
    public void run() {
        try {
            manager.saveInfo(info);
        } finally {
            manager.storage.d();
        }
    }
}
