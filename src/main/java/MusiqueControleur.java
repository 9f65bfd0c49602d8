/*
 * Un contrôleur associé à un lecteur de partitions reçoit les
 * événements EvenementMusique produits par la lecture.
 */
public interface MusiqueControleur {
	public void signaler(EvenementMusique e);

}
