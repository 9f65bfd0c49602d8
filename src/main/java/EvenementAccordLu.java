/**
 * Event of type ACCORD_LU carrying two integers, num and nb, fixed at construction and only read
 * afterwards.
 */
public class EvenementAccordLu extends EvenementSerieAccords {
	private int num;
	private int nb;

	public EvenementAccordLu(int num, int nb) {
		super(EvenementSerieAccords.ACCORD_LU);
		this.num = num;
		this.nb = nb;
	}
	
	public int getNum() {
		return num;
	}	
	
	public int getNb() {
		return nb;
	}
}
