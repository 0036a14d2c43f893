package v2.rad.inf.mobimap.presenter;

public class AcceptancePresenter {
}
