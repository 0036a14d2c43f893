package v2.rad.inf.mobimap.service;

/**
 * The client object Share keeps for the whole app; nothing reads anything from it.
 */
public class FClient {
}
