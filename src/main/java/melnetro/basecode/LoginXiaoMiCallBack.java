package melnetro.basecode;

public interface LoginXiaoMiCallBack {
}
