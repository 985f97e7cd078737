package melnetro.basecode.data;

public class XiaoMiEventData {
}
