/**
 * MESSAGE event carrying a text string that is set at construction.
 */
public class EvenementMsg extends EvenementMusique {
	String msg;
	
	public EvenementMsg(String msg) {
		super(EvenementMusique.MESSAGE);
		this.msg = msg;
	}
	
	public String getMsg() {
		return msg;
	}

}
