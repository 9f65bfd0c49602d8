/*
 * Un contrôleur associé à un lecteur de séries d'accords reçoit les
 * événements EvenementSerieAccords produits par la lecture.
 */
public interface SerieAccordsControleur {
	public void signaler(EvenementSerieAccords e);

}
