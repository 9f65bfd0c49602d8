import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Synthesizer;

/*
 * Classe pour lire une série d'intervalles. Le lecteur doit être associé à un 
 * contrôleur pour recevoir sa réponse.
 */

public class LecteurSerieIntervalles implements Runnable {
	
	/*
	 *  Liste des contrôleurs associés au lecteur
	 */
	private ArrayList<SerieIntervallesControleur> controleurs = new ArrayList<SerieIntervallesControleur>();
	
	/*
	 * Série d'intervalles à lire
	 */
	SerieIntervalles serie;
	
	/*
	 * Instrument MIDI choisi
	 */
	Instrument instrument;
	
	/*
	 * Thread de la lecture en cours (un thread remplacé par un autre s'arrête)
	 */
	private Thread thread;
	
	/*
	 * État courant du thread
	 */
	private int thread_etat;
	// Valeurs possibles de l'état du lecteur
	private static final int ETAT_MORT = 		0;
	private static final int ETAT_EXECUTE = 	1;
	private static final int ETAT_SUSPENDU = 	2;	
	
	public LecteurSerieIntervalles() {
		// Set explicitly, so suspendre before lire has no effect.
		setEtatThread(ETAT_MORT);
	}
	
	/*
	 * Charger la série
	 */
	public void charger(SerieIntervalles serie) {
		this.serie = serie;
	}
	
	/*
	 * Lancer la série avec un instrument donné
	 */
	public void lire(Instrument instrument) {
		if (serie == null) {
			signaler(new EvenementSerieIntervalles(EvenementSerieIntervalles.PAS_DE_SERIE));
			return;
		}
		
		this.instrument = instrument;
			
		// Créer un thread
		thread = new Thread(this);
		thread.start();
	}
	
	/*
	 * Suspendre/réactiver le lecteur
	 */
 	public void suspendre() {
		int etat = getEtatThread();       
        if (etat == ETAT_EXECUTE)
        	setEtatThread(ETAT_SUSPENDU);
        else if (etat == ETAT_SUSPENDU)
        	setEtatThread(ETAT_EXECUTE);
	}
	
	/*
	 * Arrêter le lecteur
	 */
	public void arreter() {
		// There is no interrupt here. The stop takes effect after the current sleeps, up to two
		// holds plus one pause.
		setEtatThread(ETAT_MORT);
	}

	/*
	 * Lire la série d'intervalles
	 */
	public void run() {
		// Au début, l'état est ETAT_EXECUTE
		setEtatThread(ETAT_EXECUTE);

		// Indiquer au contrôleur que la lecture a démarré
		signaler(new EvenementSerieIntervalles(EvenementSerieIntervalles.SERIE_LUE));
		
		// Vérifier le support MIDI et charger les instruments
		Synthesizer synth;
		MidiChannel channel;
		try
		{
			synth = MidiSystem.getSynthesizer();
			synth.open();
			channel = synth.getChannels()[0];
			channel.allSoundOff();
			channel.programChange(
					instrument.getPatch().getBank(),
					instrument.getPatch().getProgram());
		}
		catch(Exception exc)
		{		
			signaler(new EvenementSerieIntervalles(EvenementSerieIntervalles.MIDI_NON_SUPPORTE));
			return;
		}
		
		// Numéro de l'intervalle en cours de lecture
		int num_intervalle = 0;

		// Récupérer les intervalles
		Intervalle[] intervalles = serie.getIntervalles();

		// Récupérer le temps de maintien des notes
		int tps_notes_gardees = serie.getTpsNotesGardees();
		// Unlike the chord reader, the hold time is used in milliseconds here, while the pause
		// below is in seconds. Staccato becomes 50 ms.
		if (tps_notes_gardees == SerieIntervalles.NOTES_PIQUEES)
			tps_notes_gardees = 50;   // 1/20 sec
		
		// Lire chacun des intervalles de la série
		while(getEtatThread() != ETAT_MORT && thread == Thread.currentThread() && num_intervalle < intervalles.length) {
			Intervalle intervalle = intervalles[num_intervalle];

			// Indiquer (au contrôleur) que l'intervalle courant est lu
			signaler(new EvenementIntervalleLu(num_intervalle + 1, intervalles.length));
			
			// Récupérer les deux notes de l'intervalle
			// Tenir compte du style de l'intervalle
			switch (intervalle.getStyle()) {
				case Intervalle.STYLE_HARMONIQUE:
					// Jouer les deux notes en même temps
					channel.noteOn(intervalle.getNote1() + Element.OFFSET_TO_MIDI, 63);
					channel.noteOn(intervalle.getNote2() + Element.OFFSET_TO_MIDI, 63);

					try {
						Thread.sleep(tps_notes_gardees);
					}
					catch(Exception e) {}
					channel.noteOff(intervalle.getNote1() + Element.OFFSET_TO_MIDI, 63);
					channel.noteOff(intervalle.getNote2() + Element.OFFSET_TO_MIDI, 63);
					break;

				case Intervalle.STYLE_MELODIQUE:
					// Melodic style plays note 1 and then note 2, each held in turn, so the whole
					// interval takes two holds.
					channel.noteOn(intervalle.getNote1() + Element.OFFSET_TO_MIDI, 63);
					// Attendre et eteindre la note #1 en cours de lecture
					try {
						Thread.sleep(tps_notes_gardees);
					}
					catch(Exception e) {}
					channel.noteOff(intervalle.getNote1() + Element.OFFSET_TO_MIDI, 63);
					// Puis jouer note #2
					channel.noteOn(intervalle.getNote2() + Element.OFFSET_TO_MIDI, 63);
					try {
						Thread.sleep(tps_notes_gardees);
					}
					catch(Exception e) {}
					channel.noteOff(intervalle.getNote2() + Element.OFFSET_TO_MIDI, 63);
					break;
			}

			// Indiquer que lecture de l'intervalle est terminée
			signaler(new EvenementSerieIntervalles(EvenementSerieIntervalles.INTERVALLE_FINI));
			
			// Pause entre deux intervalles
			try {
				// The pause is in seconds and also follows the last interval.
				Thread.sleep(serie.getTpsAttente() * 1000);
			}
			catch(Exception e) {}

			// The counter is incremented before the suspension wait. The loop condition then
			// rechecks stop and replacement.
			num_intervalle++;

			// Attendre tant que le lecteur est suspendu
			while (getEtatThread() == ETAT_SUSPENDU)
				try {
					Thread.sleep(50);
				}
				catch(Exception e) {}
		}
		
		// Fermer le lecteur MIDI
		synth.close();  // Ferme également le(s) canal(aux)
		
		// La série a été entièrement jouée
		// (si série arrêtée, on ne signale pas la fin)
		if (num_intervalle == intervalles.length)
			signaler(new EvenementSerieIntervalles(EvenementSerieIntervalles.SERIE_FINIE));
	}

	/*
	 * Émettre un évènement (destiné à tous les contrôleurs)
	 */
	protected void signaler(EvenementSerieIntervalles e) {
		Iterator<SerieIntervallesControleur> it = controleurs.iterator();
		while (it.hasNext()) {
			SerieIntervallesControleur controleur = it.next();
			controleur.signaler(e);	
		}
	}
	
	/*
	 * Pour qu'un contrôleur reçoive les évenèments du lecteur de série d'intervalles
	 */
	public void ajouterControleur(SerieIntervallesControleur controleur) {
		controleurs.add(controleur);
	}

	/*
	 * Accesseur synchronisé pour la variable de l'état du thread
	 */
	private synchronized void setEtatThread(int etat) {
		thread_etat = etat;
	}
	
	private synchronized int getEtatThread() {
		return thread_etat;
	}
	
}
