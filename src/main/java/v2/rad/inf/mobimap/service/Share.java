/*
 * The first getInstance call creates the one Share, whose constructor builds its FClient once, so
 * every caller gets that same FClient.
 */
package v2.rad.inf.mobimap.service;

/**
 * Singleton holding the shared FClient.
 */
public class Share
{
	private static Share instance=null;
	private FClient fclient=null;
	protected Share(){
		fclient=new FClient();
	}
	public static Share getInstance() {
		if (instance == null) {
			instance=new Share();
		}
		return instance;
	}
	public FClient getFclient()
	{
		return  fclient;
	}
}
