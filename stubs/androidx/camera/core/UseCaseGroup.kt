// Stand-in for CameraX's androidx.camera.core.UseCaseGroup (CameraX is not served to this build):
// the use cases bound together.
package androidx.camera.core

class UseCaseGroup private constructor(val useCases: List<UseCase>) {
    class Builder {
        private val useCases = mutableListOf<UseCase>()
        fun addUseCase(useCase: UseCase): Builder = apply { useCases += useCase }
        fun build() = UseCaseGroup(useCases.toList())
    }
}
