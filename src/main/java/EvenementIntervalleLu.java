/**
 * Event of type INTERVALLE_LU holding two integers, num and nb, which are set once by the
 * constructor and then only read.
 */
public class EvenementIntervalleLu extends EvenementSerieIntervalles {
	private int num;
	private int nb;

	public EvenementIntervalleLu(int num, int nb) {
		super(EvenementSerieIntervalles.INTERVALLE_LU);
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
