/*
 * Un contrôleur associé à un lecteur de séries d'intervalles reçoit les
 * événements EvenementSerieIntervalles produits par la lecture.
 */
public interface SerieIntervallesControleur {
	public void signaler(EvenementSerieIntervalles e);

}
