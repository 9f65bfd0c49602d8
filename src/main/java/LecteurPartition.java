import java.util.ArrayList;
import java.util.Iterator;

import javax.sound.midi.Instrument;
import javax.sound.midi.MidiChannel;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.MidiUnavailableException;
import javax.sound.midi.Synthesizer;

/*
 * Lecteur/Jouer de partitions. Utiliser la méthode statique 
 * getInstruments() pour avoir la liste des instruments disponibles
 * parmi ceux de la norme MIDI.
 */
public class LecteurPartition implements Runnable {
	private Partition partition;
	private Instrument instrument;
	private int tempo;
	private Thread thread;
	int thread_etat;
	
	// Valeurs possibles de l'état du lecteur
	private static final int ETAT_MORT = 		0;
	private static final int ETAT_EXECUTE = 	1;
	private static final int ETAT_SUSPENDU = 	2;
	
	private ArrayList<MusiqueControleur> controleurs = new ArrayList<MusiqueControleur>();
	
	/**
	 * thread_etat starts at 0, which is ETAT_MORT.
	 */
	public LecteurPartition() {
		instrument = null;
		tempo = 60;
		thread = null;
	}
	
	public void charger(Partition partition) {
		this.partition = partition;
	}
	
	public void lire(Instrument instrument, int tempo) {
		if (partition == null) {
			signaler(new EvenementMusique(EvenementMusique.PAS_DE_PARTITION));
			return;
		}

		this.instrument = instrument;		
		this.tempo = tempo;
			
		// Créer un thread pour jouer la partition
		thread = new Thread(this);
		thread.start();
	}

	public void suspendre() {
		// Toggles suspension. Any state other than suspended, including dead, becomes suspended.
		if (getEtatThread() == ETAT_SUSPENDU)
			setEtatThread(ETAT_EXECUTE);
		else
			setEtatThread(ETAT_SUSPENDU);
	}
	
	public void arreter() {
		// There is no interrupt here. The playing thread notices the stop after its current step's
		// sleep, so at most one double-croche later.
		setEtatThread(ETAT_MORT);
	}
	
	// Accesseur synchronisé pour l'état du thread
	private synchronized void setEtatThread(int etat) {
		thread_etat = etat;
	}
	private synchronized int getEtatThread() {
		return thread_etat;
	}
	
	/*
	 * Joue la partition. On ajoute 36 à la note en cours de lecture
	 * afin de la ramener dans une plage fréquentielle audible (plus
	 * forte). Chaque pas de temps correspond à une double-croche.
	 */
	public void run() {
		
		// Au début, l'état est ETAT_EXECUTE
		setEtatThread(ETAT_EXECUTE);
		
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
		catch (Exception exc)
		{		
			signaler(new EvenementMidiIndisponible());
			return;
		}
		
	    // Nombre de notes simultanément présentes dans la partition
	    int nb_voies = partition.getNbVoies();

		// Nombre de voies déjà finies
		int nb_voies_finies = 0;

		// Tableau d'itérateurs pour garder la position dans les voies
		Voie.Iterateur[] voies = new Voie.Iterateur[nb_voies];
		
		// Récupérer les voies de la partition
		Voie[] v = partition.getVoies();
		// temps counts double-croche steps from 0.
		int temps = 0;
		int i;

		// Initialiser les positions courantes
		for(i = 0; i < nb_voies; i++)
			voies[i] = v[i].iterateur();
		
		// Indiquer que la lecture de la partition commence
		signaler(new EvenementMusique(EvenementMusique.PARTITION_LUE));
			
		// Lecture de la partition et arrêt si le thread de lecture
		// est interrompu (bouton d'arrêt) ou si la fin de la
		// partition a été atteinte.
		do {
			// Traiter chacune des voies
			for(i = 0; i < nb_voies; i++)
				if (voies[i].elementDisponible()) {

					// Note en cours de lecture
					Element e = voies[i].elementCourant();

					// L'element arrive à son terme exactement maintenant :  On l'éteint...
					if (e.getPosition() + e.getDuree() == temps) {
						
						// ... sauf si c'est un silence
						if (e.getType() != Element.SILENCE)
							channel.noteOff(e.getType() + Element.OFFSET_TO_MIDI, 63);
						
						// Accéder au prochain élément
						voies[i].elementSuivant();
	
						// Le tester immédiatement afin qu'il soit joué ci-après
						if (!voies[i].elementDisponible()) {
							// Once a voice is exhausted, elementDisponible stays false. The voice
							// is therefore counted as finished only once.
							nb_voies_finies++; // la partition ne comporte pas d'autres éléments dans la voie
							continue;
						}
					}
					// This is re-read because elementSuivant may have moved the iterator.
					e = voies[i].elementCourant();
	
					// Un nouvel elelment commence maintenant :  On l'allume s'il ne s'agit pas d'un silence
					if (e.getPosition() == temps) {
						if (e.getType() != Element.SILENCE)
							channel.noteOn(e.getType() + Element.OFFSET_TO_MIDI, 63);				
					}
				}

			// Avancer d'une case
			temps++;
			
			// Pause (durée d'une double-croche au tempo indiqué)
	        try {
	            // One double-croche is a quarter of a beat: 60000 / (tempo * 4) ms. At tempo 60
	            // this is 250 ms, and at 120 it is 125 ms. The division is integer, and a tempo of
	            // 0 throws ArithmeticException.
	            Thread.sleep(60000/(tempo * Element.NOIRE));
	        }
	        catch (InterruptedException e) { }

	        // Attendre tant que le lecteur est suspendu
	        while (getEtatThread() == ETAT_SUSPENDU)
	        	try {
	        		Thread.sleep(50);
	        	}
	        	catch (InterruptedException e) { }
	
		} while (nb_voies_finies < nb_voies && getEtatThread() == ETAT_EXECUTE && thread == Thread.currentThread());

		// Mettre à la terre le lecteur MIDI.
		synth.close();  // Ferme également le(s) canal(aux)

		// La partition a été jouée totalement
		// (si la lecture a été arrêtée avant,
		// on ne signale pas la fin)
		if (nb_voies_finies == nb_voies)
			signaler(new EvenementMusique(EvenementMusique.PARTITION_FINIE));
	}
    
	/**
	 * Returns an empty array when no MIDI synthesizer is available. Only MidiUnavailableException
	 * is caught.
	 */
	public static Instrument[] getInstruments() {
		Instrument[] resultat;
        try {
        	Synthesizer s = MidiSystem.getSynthesizer();
            s.open();
            resultat = s.getAvailableInstruments();
        }
        catch (MidiUnavailableException e) { resultat = new Instrument[0]; }
        
        return resultat;		
	}

	protected void signaler(EvenementMusique e) {
		Iterator<MusiqueControleur> it = controleurs.iterator();
		while (it.hasNext()) {
			MusiqueControleur controleur = it.next();
			controleur.signaler(e);	
		}
	}

	public void ajouterControleur(MusiqueControleur controleur) {
		controleurs.add(controleur);
	}

}
