import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/*
 * Contrôleur de test : garde les événements reçus des quatre exercices, dans
 * l'ordre, sous la forme "type" ou "type num/nb".
 */
public class Ecouteur implements MusiqueControleur, SerieIntervallesControleur,
		AgregatControleur, SerieAccordsControleur {
	/**
	 * Playback threads add and the test thread polls. The queue is unbounded, so add never blocks
	 * a player.
	 */
	private LinkedBlockingQueue<String> evenements = new LinkedBlockingQueue<String>();

	public void signaler(EvenementMusique e) {
		evenements.add("" + e.getType());
	}

	public void signaler(EvenementSerieIntervalles e) {
		// Only EvenementIntervalleLu carries num and nb, giving strings like "type 2/3" to match
		// the assertions.
		evenements.add(e instanceof EvenementIntervalleLu ? e.getType() + " "
				+ ((EvenementIntervalleLu) e).getNum() + "/" + ((EvenementIntervalleLu) e).getNb()
				: "" + e.getType());
	}

	public void signaler(EvenementAgregat e) {
		evenements.add("" + e.getType());
	}

	public void signaler(EvenementSerieAccords e) {
		evenements.add(e instanceof EvenementAccordLu ? e.getType() + " "
				+ ((EvenementAccordLu) e).getNum() + "/" + ((EvenementAccordLu) e).getNb()
				: "" + e.getType());
	}

	/*
	 * Prochain événement, attendu au plus ms millisecondes (null s'il ne vient pas)
	 */
	public String suivant(long ms) throws InterruptedException {
		// With ms at 0 this returns at once, so it finds only events already queued.
		return evenements.poll(ms, TimeUnit.MILLISECONDS);
	}

	/*
	 * Nombre d'événements du type donné reçus avant ms millisecondes de silence
	 */
	public int compter(String type, long ms) throws InterruptedException {
		int nb = 0;
		// Every event read is consumed, matching or not. The loop ends only after ms of silence,
		// so the total wait can be much longer than ms.
		for (String e = suivant(ms); e != null; e = suivant(ms))
			if (e.equals(type))
				nb++;
		return nb;
	}

	/*
	 * Le premier instrument du synthétiseur
	 */
	public static javax.sound.midi.Instrument instrument() {
		return LecteurPartition.getInstruments()[0];
	}
}
